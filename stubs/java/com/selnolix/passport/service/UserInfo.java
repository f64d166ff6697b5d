// Stand-in for the sign-in service's user, which the host passes to searchHot.
package com.selnolix.passport.service;

public class UserInfo {
}

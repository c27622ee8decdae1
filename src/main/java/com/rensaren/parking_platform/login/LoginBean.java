/*
 * Login response that holds the bearer token and the display name stored after success.
 */
package com.rensaren.parking_platform.login;

public class LoginBean {
    public String token;
    public String name;
}

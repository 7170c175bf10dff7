/*
 * Holds the role, token and user that userGuest returns.
 */
package com.galdaro.xlib

data class UserBaseBean(val role: Int, val token: String, val userResponse: UserBean)

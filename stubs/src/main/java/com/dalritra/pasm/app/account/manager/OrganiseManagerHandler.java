/*
 * Stand-in for the permission server's business layer (not part of this project): the
 * organisation handler the security service is given; the project calls none of its methods.
 */
package com.dalritra.pasm.app.account.manager;

public class OrganiseManagerHandler {
}

/*
 * Stand-in for the T-store in-app purchase library's ItemAuthInfo record; nothing reads it here.
 */
package com.cynetix.iap.net;

public class ItemAuthInfo {
}

/*
 * Stand-in for the T-store in-app purchase library's ItemAuth record; nothing reads it here.
 */
package com.cynetix.iap.net;

public class ItemAuth {
}

package com.cynetix.iap.net;

/**
 * Stand-in for the T-store in-app purchase library's ItemAuthInfo record; nothing reads it here.
 */
public class ItemAuthInfo {
}

package com.cynetix.iap.net;

/**
 * Stand-in for the T-store in-app purchase library's ItemUse record; nothing reads it here.
 */
public class ItemUse {
}

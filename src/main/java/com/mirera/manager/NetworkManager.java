package com.mirera.manager;

/**
 * Declares a class with no fields or methods of its own.
 */
public class NetworkManager {
}

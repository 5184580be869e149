// Stand-in for Fast Android Networking com.androidnetworking.common.Priority.
package com.androidnetworking.common;

public enum Priority {
    /**
     * Only LOW exists here; the library also has MEDIUM, HIGH and IMMEDIATE.
     */
    LOW
}

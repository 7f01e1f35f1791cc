/*
 * Declares an empty public class with no members.
 */
package com.bravatro.activity;

public class TestbEA {
}

/*
 * Declares an empty class with no members or base type.
 */
package com.ixdavo.ifationhome.ui.activity;

public class TalkActivity {
}

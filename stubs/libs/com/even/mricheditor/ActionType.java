// Stand-in for the rich editor bridge (com.even.mricheditor), written for this project from its calls; not the library.
package com.even.mricheditor;

public enum ActionType { BOLD }

/*
 * Declares chained setters for a navigation bar's left icon, middle and right titles and click
 * listener, each returning the bar.
 */
package com.dornenia.framework.view;

public interface NavigateBarApi {
    NavigateBarApi setLeftIcon(int res);
    NavigateBarApi setMiddleTitle(String txt, int textColor, int textSize);
    NavigateBarApi setRightTitle(String txt, int textColor, int textSize);
    NavigateBarApi setListener(QSTNavigateBar.NavigateBarListener listener);
}

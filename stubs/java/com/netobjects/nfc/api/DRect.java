// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

/**
 * A rectangle on a page.
 */
public class DRect {
  private int _top, _left, _bottom, _right;

  public DRect() {
  }

  public DRect(DRect other) {
    _top = other._top;
    _left = other._left;
    _bottom = other._bottom;
    _right = other._right;
  }

  public void setTop(int top) { _top = top; }
  public void setLeft(int left) { _left = left; }
  public void setBottom(int bottom) { _bottom = bottom; }
  public void setRight(int right) { _right = right; }
  public int getTop() { return _top; }
  public int getLeft() { return _left; }
  public int getBottom() { return _bottom; }
  public int getRight() { return _right; }

  public String toString() {
    return "(" + _left + "," + _top + ")-(" + _right + "," + _bottom + ")";
  }
}

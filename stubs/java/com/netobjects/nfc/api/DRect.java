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
    this(other._top, other._left, other._bottom, other._right);
  }

  DRect(int top, int left, int bottom, int right) {
    _top = top;
    _left = left;
    _bottom = bottom;
    _right = right;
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

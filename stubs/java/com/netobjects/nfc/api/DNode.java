// Stand-in for NetObjects Fusion's API (com.netobjects.nfc.api): Fusion itself is not rebuilt.
package com.netobjects.nfc.api;

import java.util.ArrayList;
import java.util.List;

/**
 * A page of the site, with the components and text objects placed on it.
 */
public class DNode {
  private DNode _parent;
  private String _name;
  private String _fileExtension;
  private boolean _form;
  private List<ComponentApp> _components = new ArrayList<ComponentApp>();
  private List<String> _textObjects = new ArrayList<String>();

  public DNode() {
  }

  DNode(DNode parent) {
    _parent = parent;
  }

  /** Places a new instance of the component class that the ComponentData names. */
  public ComponentApp addNFX(ComponentData data, DRect rect) {
    try {
      ComponentApp comp = (ComponentApp) Class.forName(data.getComponentName()).getDeclaredConstructor().newInstance();
      comp.setRect(rect);
      _components.add(comp);
      return comp;
    } catch (ReflectiveOperationException e) {
      throw new IllegalStateException("component " + data.getComponentName() + " not created: " + e);
    }
  }

  public void insertTextObject2Page(String text, DRect rect) {
    _textObjects.add(text + " " + rect);
  }

  public void setNodeName(String name) { _name = name; }
  public String getNodeName() { return _name; }
  public void setFileExtension(String extension) { _fileExtension = extension; }
  public String getFileExtension() { return _fileExtension; }
  public void setNodeAsForm(boolean form) { _form = form; }
  public boolean isForm() { return _form; }
  public DNode getParent() { return _parent; }
  public List<ComponentApp> getComponents() { return _components; }
  public List<String> getTextObjects() { return _textObjects; }
}

/*
 * A tree node whose user object is its title string, and which also carries an integer key read
 * through getKey.
 */
package evvozo.library.iu;

import javax.swing.tree.DefaultMutableTreeNode;

public class ITreeNode extends DefaultMutableTreeNode {
  
  private static final long serialVersionUID = 1L;
  
  private int iKey;
  
  public ITreeNode(int iDat, String sTitulo) {
    super(sTitulo);
    iKey = iDat;
  }
  
  public int getKey(){
    return iKey;
  }

}

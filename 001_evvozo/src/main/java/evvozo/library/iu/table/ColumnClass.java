package evvozo.library.iu.table;

public class ColumnClass {
	public int iColum;
	public Class<?> xClass;
	
	/**
     * Constructor utilizado para clases dinamicas
     *
     * @param int iCol numero de la columna a definir
     * @param Class xCls clase java que se asociará a la columna
     * 
     */
	public ColumnClass(int iCol, Class<?> xCls){
		iColum = iCol;
		xClass = xCls;
	}
}

package evvozo.start;

import java.io.File;

/**
 * The client jar the start program launches in MainTest: it leaves a file to show it ran.
 */
public class Lanzado {
	public static void main(String[] args) throws Exception {
		new File("lanzado.txt").createNewFile();
	}
}

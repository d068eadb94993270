package evvozo.start;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

public class Main
{
	public static void main(String[] args)
	{
		// Paths resolve against the working directory.
		String sPathRoot = new File("").getAbsolutePath() + File.separator;
		String sPathAct = sPathRoot + "Client" + File.separator + "Act" + File.separator;

		try
		{
			// Without an Act folder there is no update, and the client is launched as it is.
			String[] vsFiles = new File(sPathAct).list();
			List<String> hFiles = Arrays.asList(vsFiles == null ? new String[0] : vsFiles);
			Collections.sort(hFiles);
			// Reverse order, the longer name first, makes the first match per name the highest
			// version (10 before 9), which the break keeps.
			Collections.sort(hFiles, Collections.reverseOrder(Comparator.comparing(String::length).thenComparing(Comparator.naturalOrder())));

			// Each argument is "name.version"; copy the first newer update found over the installed jar
			for (String sArg : args)
			{
				String[] vsArg = sArg.split("\\.");

				for (String sFile : hFiles)
				{
					String[] vsFile = sFile.split("\\.");
					
					if (vsArg[0].equals(vsFile[0]) && Integer.parseInt(vsArg [1]) < Integer.parseInt(vsFile[1]))
					{
						Thread.sleep(1000);
						File xFrom = new File(sPathAct + sFile);
						File xTo = new File(sPathRoot + vsFile[0] + ".jar");

						Files.copy(xFrom.toPath(), xTo.toPath(), StandardCopyOption.REPLACE_EXISTING);

						break;
					}
				}
			}
			
			// Any earlier exception, like a non-numeric version, skips this launch.
			Runtime.getRuntime().exec(new String[] { "java", "-jar", sPathRoot + "EvvoZoClient.jar" });
		}
		catch (Exception x)
		{
			x.printStackTrace();
		}

		System.exit(0);
	}
}

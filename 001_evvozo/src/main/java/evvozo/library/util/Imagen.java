/*
 * Converts an AWT Image to Base64 text holding PNG bytes, and converts such text back to an image.
 * ToBase64 first redraws the image onto an ARGB buffer so that ImageIO can write it. Both methods
 * print any exception and then return an empty string or null.
 */
package evvozo.library.util;

import java.awt.Graphics2D;
import java.awt.Image;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.util.Base64;

import javax.imageio.ImageIO;

public class Imagen {

    public static String ToBase64( Image xImage ){
        String sImage = "";
        ByteArrayOutputStream xOut = null;
        try {
            xOut = new ByteArrayOutputStream();
            // An image that is not loaded yet reports a width of -1. The buffer constructor then
            // throws, and the result is "".
            BufferedImage xBuffer = new BufferedImage(xImage.getWidth(null), xImage.getHeight(null), BufferedImage.TYPE_INT_ARGB );
            Graphics2D xGraph = xBuffer.createGraphics();
            xGraph.drawImage(xImage, 0, 0, null);
            xGraph.dispose();
            ImageIO.write(xBuffer, "png", xOut);
            byte[] vBytes = xOut.toByteArray();
            sImage = Base64.getEncoder().encodeToString(vBytes);
            xOut.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return sImage;
    }

    public static Image ToImage(String sBase64){
        BufferedImage xBuffer = null;
        byte[] vBytes = null;
        try {
            vBytes = Base64.getDecoder().decode(sBase64);
            ByteArrayInputStream xInn = new ByteArrayInputStream(vBytes);
            // ImageIO.read returns null when no reader recognizes the bytes. Malformed Base64
            // throws in decode and also leaves null.
            xBuffer =  ImageIO.read(xInn);
            xInn.close();
        } catch (Exception e){
            e.printStackTrace();
        }
        return xBuffer;
    }

}

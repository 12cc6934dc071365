/* Stand-in for es.voghdev.pdfviewpager (not served by any registry) */
package es.voghdev.pdfviewpager.library.util;

public class FileUtil {

    /* The file name at the end of the url, without its query */
    public static String extractFileNameFromURL(String url) {
        String path = url.split("[?#]")[0];
        return path.substring(path.lastIndexOf('/') + 1);
    }
}

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.zip.CRC32;

import javax.swing.JTextArea;

/**
 * Walks a directory tree and groups regular files by the CRC32 of their contents. The whole scan
 * and the report from Info run inside this constructor.
 */
public class FindDups {
    HashMap<Long,ArrayList<File>> hashFiles = new HashMap<Long, ArrayList<File>>();
    HashMap<Long,ArrayList<File>> duplicateHash = new HashMap<Long, ArrayList<File>>();
    long crc, fileSize;
    CalcCRC cc;
    int counter =0;
    JTextArea jtaOutput;
    public FindDups(File path, JTextArea jtaOutput){
        this.jtaOutput = jtaOutput;
        jtaOutput.append("Finding duplicate files starting in " + path +"\n By: Alex Sample");
        File[] listOfFiles = path.listFiles();
        recursiveMethod(listOfFiles);

        jtaOutput.append("\nNumber of files processed: " + counter);
        new Info(hashFiles,jtaOutput);
    }//end of constructor

    public void recursiveMethod(File[] listOfFiles) {
        // listFiles returns null for a path that is not a directory or cannot be read. Returning
        // here skips it and lets the rest of the walk continue.
        if (listOfFiles == null) {//not a directory or not readable
            return;
        }
        for (int j = 0; j < listOfFiles.length; j++) {
            if (listOfFiles[j].isFile()) {
                if (listOfFiles[j].isHidden()) {//skips the file if it is a hidden file
                    jtaOutput.append("\n"+ listOfFiles[j] + " is hidden. Skipping it");

                } else {
                    cc = new CalcCRC();
                    crc = cc.getCRC(listOfFiles[j]);
                    if (crc == -1) {//skips the file if it could not be read
                        jtaOutput.append("\n"+ listOfFiles[j] + " could not be read. Skipping it");
                    } else {
                        insert(crc, listOfFiles[j]);
                        // Only hashed files are counted. Hidden files, unreadable files and directories are not.
                        counter++;
                    }
                }//end of else statement for checking if the file is hidden.
            }//end of if for checking if it is a file or not.
            else if (listOfFiles[j].isDirectory()) { //if the file is a directory, recursively call this function
                // Recursion depth equals the directory depth below the starting path.
                recursiveMethod(listOfFiles[j].listFiles());

            }//end of else
        }//end of for loop
    }//end of recursiveMethod

    /**
     * Files are grouped by checksum, and each list keeps the order in which files were found. An
     * equal CRC does not by itself prove equal contents.
     */
    public void insert(Long key, File filePath){
        ArrayList<File> filePathArray = hashFiles.get(key);
        if(filePathArray == null){
            filePathArray = new ArrayList<File>();
            filePathArray.add(filePath);
        }else{
            filePathArray.add(filePath);
        }
        hashFiles.put(key, filePathArray);
    }//end of insert method

    class CalcCRC {
        File file;
        /**
         * Files are read in 8 KiB chunks.
         */
        private final int BF_SIZE = 8 * 1024;
        CalcCRC(){}
        CalcCRC(File file){
            this.file = file;
        }

        public long getCRC(File file){
            // If opening or reading fails, -1 is returned and the caller skips the file. It never
            // matches a real CRC32 value, which always lies in 0 to 2^32-1.
            long crc = -1;
            byte[] bufferIn = new byte[BF_SIZE];
            CRC32 crcValue = new CRC32();
            crcValue.reset();
            try(BufferedInputStream FileIn = new BufferedInputStream(
                        new FileInputStream(file)
                )){
                int bytesread = 0;

                // Only the bytesread bytes filled on each pass go into the checksum. A last block
                // of 100 bytes therefore adds no stale data from the 8192-byte buffer.
                while((bytesread = FileIn.read(bufferIn)) > -1){
                    crcValue.update(bufferIn, 0, bytesread);
                }
                crc = crcValue.getValue();
            }catch (Exception e){
                e.printStackTrace();

            }
            return crc;
        }//end of getCRC

    }//end of CalcCRC
}

/*
 * Takes the CRC-to-files map built by the directory scan and reports every CRC shared by more than
 * one file. It appends a dated header to FindDups.txt and to the text area, then walks the CRCs in
 * ascending numeric order. For each shared CRC it writes one line per file: hex CRC, size in
 * bytes, last-modified time and path. Finally it closes the file and appends a summary with the
 * number of duplicate groups.
 */
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;

import javax.swing.JTextArea;

public class Info {
    /**
     * The constructor replaces this with the caller's map reference, so the empty map created here
     * is discarded.
     */
    HashMap<Long,ArrayList<File>> hashFiles = new HashMap<Long, ArrayList<File>>();
    int duplicateCounter;
    FileWriter dups;
    JTextArea jtaOutput;
    PrintWriter bw;
    Date date = new Date();
    Format myFormat = new SimpleDateFormat("MM/dd/yy hh:mm:ss aa");
    ArrayList<Object> duplicateArray = new ArrayList<Object>();
    public Info(HashMap<Long,ArrayList<File>> hashFiles, JTextArea jtaOutput){
        this.hashFiles = hashFiles;
        this.jtaOutput = jtaOutput;
        // A TreeSet sorts the keys ascending, so groups print in a stable order; for example, CRC
        // 10 prints before CRC 31.
        Set<Long> set = new TreeSet<Long>(hashFiles.keySet());
        Iterator<Long> it = set.iterator();
        ArrayList<File> arrayFile;
        try{
            // Passing true opens the file in append mode, so each search adds a new block after
            // earlier ones. The relative name resolves against the working directory.
            dups = new FileWriter("FindDups.txt", true);
            bw  = new PrintWriter(dups);
            bw.println();
            jtaOutput.append("\nDuplicate files serached for on: " + date);
            bw.write("Duplicate files serached for on: " + date);
            bw.println();
            jtaOutput.append("\nInformation on Duplicate Files: CRC, Size, Date Modified, Path");
            bw.printf("%-16s %-8s %-22s %-10s", "CRC", "Size", "Date Modified", "Duplicate File Paths");
            bw.println();
        }catch(IOException e){
            e.printStackTrace();
        }catch(NullPointerException npe){
            npe.printStackTrace();
        }
        while(it.hasNext()){
            Long key = it.next();
            arrayFile = hashFiles.get(key);
            int valueSize = arrayFile.size();
            // A CRC mapped to a single file is not a duplicate and is skipped.
            if(valueSize>1) {//more than one file shares this CRC
                try {
                    for(File file:arrayFile) {
                        // CRC values are non-negative, so toHexString gives plain hex; for
                        // example, 255 becomes "ff".
                        jtaOutput.append("\n" + Long.toHexString(key)+"\t "+  file.length()+"\t "+myFormat.format(file.lastModified())+"\t " + file + "\n");
                        System.out.println("skipped your append");
                        if (bw != null) {//null when FindDups.txt could not be opened
                            bw.write(Long.toHexString(key)+"\t "+  file.length()+"\t "+myFormat.format(file.lastModified())+"\t " + file + "\n");
                            bw.println();
                        }
                    }

                }catch(Exception e){
                    e.printStackTrace();
                }

                // This counts groups, not files: three files sharing one CRC add 1.
                duplicateCounter++;
            }//end of if(valueSize>1)
        }//end of while(it.hasNext())
        try{
            bw.flush();
            bw.close();
        }catch(Exception e){
            e.printStackTrace();
        }
        jtaOutput.append("\nNumber of duplicates: " + duplicateCounter);
        // bw stays null only if opening FindDups.txt failed.
        jtaOutput.append(bw != null ? "\nDuplicate files written to FindDups.txt" : "\nDuplicate files could not be written to FindDups.txt");
    }//end of constructor
}

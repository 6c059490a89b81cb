import com.ice.tar.TarEntry;
import com.ice.tar.TarOutputStream;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

/**
 * Packs a list of files and directories into one gzip-compressed tar archive.
 */
public class TestGzip {
	int BUFFER = 1024;

	public TestGzip() {
	}
	public void gzipFile( Vector fileVector ,String DestinationFileName ){
		try{
			File gzip_file = null;
			FileInputStream fis = null;
			GZIPOutputStream gzip_out = null;
			TarOutputStream tarOut = null;
			BufferedOutputStream fos_buf = new BufferedOutputStream(new FileOutputStream(new File(DestinationFileName)),BUFFER);
			gzip_out = new GZIPOutputStream(fos_buf);
			// Stream order is file, then buffer, then gzip, then tar, so tar records are
			// compressed as they are written.
			tarOut = new TarOutputStream(gzip_out);
			for( int j = 0; j< fileVector.size() ; j++ )
			{
				String strPath = (String) fileVector.elementAt( j );
				Vector vFileList = getFileList(strPath);
				for( int i = 0; i < vFileList.size(); i++ )
				{
					String fileName = (String) vFileList.elementAt(i);
					gzip_file = new File(fileName);
					// add entry
					fis = new FileInputStream(gzip_file);
					BufferedInputStream buf = new BufferedInputStream(fis,BUFFER);
					// !!!  do not use  gzip_out
					tarOut.putNextEntry(new TarEntry(gzip_file));
					int byteRead = 0;
					byte[] bytes = new byte[BUFFER];
					// read may return fewer than BUFFER bytes, so only byteRead bytes are written
					// and the last chunk is not padded.
					while((byteRead = buf.read(bytes, 0, BUFFER))!=-1){
						tarOut.write(bytes,0, byteRead);
					}
					buf.close();
					tarOut.closeEntry();
				}
			}
			// The outermost stream is closed first so the tar end records pass through gzip before
			// the gzip trailer is written.
			tarOut.close();
			gzip_out.close();
			fos_buf.close();
		}catch(FileNotFoundException ffe){
			ffe.printStackTrace();
		}catch(IOException ee){
			ee.printStackTrace();
		}
	}
	/**
	 * Returns plain file paths only: directories are expanded recursively, and an empty directory
	 * adds nothing.
	 */
	public Vector getFileList( String filepath )
	{
		Vector vFileList = new Vector();
		File filepath_object = new File( filepath );
		File[] allchild = filepath_object.listFiles();
		if ( allchild == null )
		{
			// not a directory: the path itself
			vFileList.addElement( filepath );
			return vFileList;
		}
		int iLength = allchild.length;
		for( int k = 0 ; k < iLength ; k ++ )
		{
			File child = allchild[k]; 
			String filename = child.getPath() ;
			if( child.isDirectory()  )
			{
				vFileList.addAll( getFileList( filename ) );
			}
			else
				vFileList.addElement( filename ) ;
		}
		return vFileList;
	}
	public static void main(String[] args) {
		TestGzip test = new TestGzip();
		Vector fileVector = new Vector();
		// Every argument except the last is a source path. For "a dir out.tgz", a and dir are
		// packed into out.tgz.
		for( int i = 0 ; i < (args.length - 1) ; i ++ )
		{
			fileVector.addElement(args[i]);
		}
		// With a single argument the source list is empty and an archive with no entries is still
		// written.
		if ( args.length > 0 )
			test.gzipFile( fileVector , args[args.length-1] );
	}
}

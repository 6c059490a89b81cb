package jalvofen.security;

import java.security.GeneralSecurityException;

import javax.crypto.Cipher;
import javax.crypto.spec.SecretKeySpec;

/**
 * DES on 8-byte blocks, handed on to the JDK's own cipher.
 */
public class DES
{
    private Cipher cipher;

    public void engineInitDecrypt( byte[] key )
    {
        try
        {
            // ECB without padding: each 8-byte block is decrypted on its own, so lengths must be a
            // multiple of 8.
            cipher = Cipher.getInstance( "DES/ECB/NoPadding" );
            cipher.init( Cipher.DECRYPT_MODE, new SecretKeySpec( key, "DES" ) );
        }
        catch( GeneralSecurityException e )
        {
            // Key and setup failures surface unchecked, as IllegalStateException.
            throw new IllegalStateException( e.getMessage() );
        }
    }

    // length must be a multiple of 8; returns the number of bytes written to out
    public int engineUpdate( byte[] in, int inOffset, int length, byte[] out, int outOffset, boolean lastBlock )
    {
        try
        {
            // doFinal on the last block resets the cipher, so it can be reused with the same key.
            if ( lastBlock )
                return cipher.doFinal( in, inOffset, length, out, outOffset );
            return cipher.update( in, inOffset, length, out, outOffset );
        }
        catch( GeneralSecurityException e )
        {
            throw new IllegalStateException( e.getMessage() );
        }
    }
}

package com.zaltero.gsdk.pdf.security;

/**
 * <p> <code>CertificateHandler</code> is a certificate security callback.
 * 
 * <p> Certificate security callback implemented by library client program
 * allows client programs to do the real digital-signature operations.
 * 
 * @see SecurityHandler
 **/
public abstract class CertificateHandler {
}

package com.zaltero.gsdk.pdf.security;

/**
 * <p> <code>SecurityHandler</code> is the base of security handlers
 * that can handle an encryption.
 * 
 * @see CertificateHandler
 * @see ZalteroDRMHandler
 **/
public abstract class SecurityHandler {
}

package com.zaltero.gsdk.pdf.action;

/**
 * The destination of action
 *
 */
public class PDFDestination {
}

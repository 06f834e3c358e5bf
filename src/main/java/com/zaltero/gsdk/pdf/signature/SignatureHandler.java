package com.zaltero.gsdk.pdf.signature;

/** @ingroup sign
* @brief This class represents a ISignatureHandlerCallBack in a PDF document */
public abstract class SignatureHandler {
	
}

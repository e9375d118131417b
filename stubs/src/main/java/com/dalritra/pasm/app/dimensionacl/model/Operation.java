/*
 * Stand-in for the permission server's business layer (not part of this project): the stored
 * form of an Operation, with the properties of the shared value class.
 */
package com.dalritra.pasm.app.dimensionacl.model;

public class Operation extends com.dalritra.accredit.common.value.dimension.Operation {

	private static final long serialVersionUID = 4418293067192835570L;
}

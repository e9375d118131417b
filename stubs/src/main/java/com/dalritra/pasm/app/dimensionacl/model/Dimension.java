/*
 * Stand-in for the permission server's business layer (not part of this project): the stored
 * form of a Dimension, with the properties of the shared value class.
 */
package com.dalritra.pasm.app.dimensionacl.model;

public class Dimension extends com.dalritra.accredit.common.value.dimension.Dimension {

	private static final long serialVersionUID = -5036427361948153221L;
}

/*
 * Stand-in for the permission server's business layer (not part of this project): the stored
 * form of a DimensionValue, with the properties of the shared value class.
 */
package com.dalritra.pasm.app.dimensionacl.model;

public class DimensionValue extends com.dalritra.accredit.common.value.dimension.DimensionValue {

	private static final long serialVersionUID = 7718839530157126474L;
}

/*
 * Stand-in for the permission server's business layer (not part of this project): the stored
 * form of an ObjectClass, with the properties of the shared value class.
 */
package com.dalritra.pasm.app.dimensionacl.model;

public class ObjectClass extends com.dalritra.accredit.common.value.dimension.ObjectClass {

	private static final long serialVersionUID = -2918374653021884416L;
}

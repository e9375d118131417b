/*
 * Stand-in for the permission server's business layer (not part of this project): registers an
 * application's menus, dimension scopes (with their values) and object classes (with their
 * dimensions and operations) in the in-memory store.
 */
package com.dalritra.pasm.app.dimensionacl.manager.facade;

import com.dalritra.accredit.common.value.SysDesc;
import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionScopeXML;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.Menu;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.ObjectClassXML;
import com.dalritra.accredit.common.value.dimension.Operation;

import java.util.List;

public class DimensionResourceManagerFacade {

	private DimensionManagerFacade dimensionManagerFacade = new DimensionManagerFacade();

	/**
	 * 初始化应用的编程对象
	 */
	public boolean initDimensionByApp(SysDesc sd, List<Menu> menus, List<DimensionScope> dss, List<ObjectClass> ocs) {
		if (menus != null) {
			dimensionManagerFacade.addMenus(sd.getSystemId(), menus);
		}
		if (dss != null) {
			for (DimensionScope ds : dss) {
				dimensionManagerFacade.addDimensionScope(ds);
				if (ds instanceof DimensionScopeXML) {
					for (DimensionValue dv : ((DimensionScopeXML) ds).getDvs()) {
						dimensionManagerFacade.addDimensionValue(dv);
					}
				}
			}
		}
		if (ocs != null) {
			for (ObjectClass oc : ocs) {
				dimensionManagerFacade.addObjectClass(oc);
				if (oc instanceof ObjectClassXML) {
					for (Dimension dimension : ((ObjectClassXML) oc).getDimensions()) {
						dimensionManagerFacade.addDimension(dimension);
					}
					for (Operation operation : ((ObjectClassXML) oc).getOperations()) {
						dimensionManagerFacade.addOperation(operation);
					}
				}
			}
		}
		return true;
	}
}

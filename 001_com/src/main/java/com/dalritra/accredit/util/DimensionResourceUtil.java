/*
 * Validates flat lists of dimension metadata and nests each child under its parent.
 * composeDimensionScope attaches DimensionValues to DimensionScopes by dscopeId, and
 * composeObjectClass attaches Dimensions and Operations to ObjectClasses by objectClassId. Both
 * take the same steps: reject list-level mismatches with ObjectException, check each parent and
 * collect its id, check each child and group it by parent id in a HashMap, then copy each parent
 * into its XML subtype with Spring's BeanUtils.copyProperties and set its group. Item-level
 * problems are reported through IllegalArgumentExceptionUtils from the private check methods.
 */
package com.dalritra.accredit.util;

import com.dalritra.accredit.common.value.dimension.Dimension;
import com.dalritra.accredit.common.value.dimension.DimensionScope;
import com.dalritra.accredit.common.value.dimension.DimensionScopeXML;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.ObjectClass;
import com.dalritra.accredit.common.value.dimension.ObjectClassXML;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.exception.util.IllegalArgumentExceptionUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.commons.logging.Log;
import org.apache.commons.logging.LogFactory;
import org.springframework.beans.BeanUtils;
import org.springframework.util.StringUtils;

public class DimensionResourceUtil {
	private static Log logger = LogFactory.getLog(DimensionResourceUtil.class);

	/**
	 * Scopes with no values gives an error; no scopes and no values gives a new empty list; scopes
	 * with no values returns dss as passed, neither checked nor wrapped in DimensionScopeXML.
	 */
	public static List<DimensionScope> composeDimensionScope(
			List<DimensionScope> dss, List<DimensionValue> dvs) throws ObjectException {
		if (logger.isDebugEnabled()){
			logger.debug("List<DimensionScope> composeDimensionScope(List<DimensionScope> dss, List<DimensionValue> dvs)");
		}
		if (null == dss || dss.isEmpty()) {
			if (null != dvs && !dvs.isEmpty()) {
				throw new ObjectException(
						"Init Dimension Resource Error : the list of DimensionScope is null but the list of DimensionValue is not null");
			}else{
				return new ArrayList<DimensionScope>();
			}
		}

		if (null == dvs || dvs.isEmpty()) {
			return dss;
		}

		// The list keeps ids in input order, and contains finds repeats; each scope id must be
		// unique, while value ids are not compared with each other.
		List<String> dsIds = new ArrayList<String>();

		for (DimensionScope ds : dss) {
			checkDimensionScope(ds);
			if (dsIds.contains(ds.getId())) {
				IllegalArgumentExceptionUtils
						.throwIllegalArgumentException("Init Dimension Resource Error : Repeat DimensionScope id : "
								+ ds.getId());
			}
			dsIds.add(ds.getId());
		}

		Map<String, List<DimensionValue>> dvsMap = new HashMap<String, List<DimensionValue>>();

		// Example: scopes A and B with values v1→A and v2→A give {A:[v1,v2]}; a value pointing at
		// C is rejected, since C is not in dsIds.
		for (DimensionValue dv : dvs) {
			checkDimensionValue(dv);
			if (!dsIds.contains(dv.getDscopeId())) {
				IllegalArgumentExceptionUtils
						.throwIllegalArgumentException("Init Dimension Resource Error : The dscopeId of DimensionValue does not exist, dscopeId : "
								+ dv.getDscopeId()
								+ ", DimensionValue's id : " + dv.getId());
			}
			if(null == dvsMap.get(dv.getDscopeId())){
				dvsMap.put(dv.getDscopeId(), new ArrayList<DimensionValue>());
			}
			dvsMap.get(dv.getDscopeId()).add(dv);
		}
		List<DimensionScope> newDss = new ArrayList<DimensionScope>();
		// The output follows dss order; scope B above gets a DimensionScopeXML copy without setDvs
		// being called, so its dvs keeps whatever a new object starts with.
		for (DimensionScope ds : dss) {
			DimensionScopeXML dsx = new DimensionScopeXML();
			BeanUtils.copyProperties(ds, dsx);
			if(null != dvsMap.get(dsx.getId())){
				dsx.setDvs(dvsMap.get(dsx.getId()));
			}
			newDss.add(dsx);
		}
		return newDss;
	}

	/**
	 * hasText rejects null, empty and whitespace-only ids such as "  "; the id is checked first so
	 * that the dscopeId message can name it.
	 */
	private static void checkDimensionValue(DimensionValue dv) {
		if (null == dv) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The DimensionValue is null");
		}
		if (!StringUtils.hasText(dv.getId())) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The id of DimensionValue is null");
		}
		if (!StringUtils.hasText(dv.getDscopeId())) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The dscopeId of DimensionValue is null, DimensionValu's id : "
							+ dv.getId());
		}
	}

	/**
	 * A scope needs only a non-blank id; it refers to no other list.
	 */
	private static void checkDimensionScope(DimensionScope ds) {
		if (null == ds) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The DimensionScope is null");
		}
		if (!StringUtils.hasText(ds.getId())) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The id of DimensionScope is null");
		}
	}

	/**
	 * Unlike scopes, a non-empty ObjectClass list needs at least one Operation, while Dimensions
	 * may be absent; with no classes, any dimension or operation is an error.
	 */
	public static List<ObjectClass> composeObjectClass(List<ObjectClass> ocs,
			List<Dimension> dimensions, List<Operation> operations) throws ObjectException {
		if (logger.isDebugEnabled()){
			logger.debug("List<ObjectClass> composeObjectClass(List<ObjectClass> ocs,List<Dimension> dimensions, List<Operation> operations)");
		}
		if (null == ocs || ocs.isEmpty()) {
			if (null != dimensions && !dimensions.isEmpty()) {
				throw new ObjectException(
						"Init Dimension Resource Error : the list of Dimensions is not null but the list of ObjectClass is null or empty");
			}
			if (null != operations && !operations.isEmpty()) {
				throw new ObjectException(
						"Init Dimension Resource Error : the list of Operations is not null but the list of ObjectClass is null or empty");
			}
			return new ArrayList<ObjectClass>();
		}
		if (null == operations || operations.isEmpty()) {
			throw new ObjectException(
					"Init Dimension Resource Error : the list of Operations can not be null");
		}

		List<String> ocIds = new ArrayList<String>();

		for (ObjectClass oc : ocs) {
			checkObjectClass(oc);
			if (ocIds.contains(oc.getId())) {
				IllegalArgumentExceptionUtils
						.throwIllegalArgumentException("Init Dimension Resource Error : Repeat ObjectClass id : "
								+ oc.getId());
			}
			ocIds.add(oc.getId());
		}

		Map<String, List<Dimension>> dimensionMap = new HashMap<String, List<Dimension>>();

		// Dimensions are optional, so this block is skipped when the list is null or empty, and
		// dimensionMap stays empty.
		if (null != dimensions && !dimensions.isEmpty()) {
			for (Dimension dimension : dimensions) {
				checkDimension(dimension);
				if (!ocIds.contains(dimension.getObjectClassId())) {
					IllegalArgumentExceptionUtils
							.throwIllegalArgumentException("Init Dimension Resource Error : The objectClassId of Dimension does not exist, Dimension's id : "
									+ dimension.getId()
									+ ", objectClassId : "
									+ dimension.getObjectClassId());
				}
				if(null == dimensionMap.get(dimension.getObjectClassId())){
					dimensionMap.put(dimension.getObjectClassId(), new ArrayList<Dimension>());
				}
				dimensionMap.get(dimension.getObjectClassId()).add(dimension);
			}
		}
		
		Map<String, List<Operation>> operationMap = new HashMap<String, List<Operation>>();
		// Every operation must name a known class, but a class may end up with none; for example,
		// classes X and Y with one operation on X leave Y without operations.
		for (Operation operation : operations) {
			checkOperation(operation);
			if (!ocIds.contains(operation.getObjectClassId())) {
				IllegalArgumentExceptionUtils
						.throwIllegalArgumentException("Init Dimension Resource Error : The objectClassId of Operation does not exist, Operation's id : "
								+ operation.getId()
								+ ", objectClassId : "
								+ operation.getObjectClassId());
			}
			if(null == operationMap.get(operation.getObjectClassId())){
				operationMap.put(operation.getObjectClassId(), new ArrayList<Operation>());
			}
			operationMap.get(operation.getObjectClassId()).add(operation);
		}
		List<ObjectClass> newOcs = new ArrayList<ObjectClass>();
		// Each class keeps its input position; copyProperties runs before the setters, so the
		// grouped lists set here are not overwritten by the copy.
		for (ObjectClass oc : ocs) {
			ObjectClassXML ocx = new ObjectClassXML();
			BeanUtils.copyProperties(oc, ocx);
			if(null != dimensionMap.get(oc.getId())){
				ocx.setDimensions(dimensionMap.get(oc.getId()));
			}
			if(null != operationMap.get(oc.getId())){
				ocx.setOperations(operationMap.get(oc.getId()));
			}
			newOcs.add(ocx);
		}
		return newOcs;
	}
	
	
	/**
	 * Applies the same three checks as for values and dimensions: the item, its id, then its
	 * objectClassId, each of which must hold text.
	 */
	private static void checkOperation(Operation operation){
		if (null == operation) {
			IllegalArgumentExceptionUtils.
			throwIllegalArgumentException("Init Dimension Resource Error : The Operation is null");
		}
		if (!StringUtils.hasText(operation.getId())) {
			IllegalArgumentExceptionUtils.
			throwIllegalArgumentException("Init Dimension Resource Error : The id of Operation is null");
		}
		if (!StringUtils.hasText(operation.getObjectClassId())) {
			IllegalArgumentExceptionUtils.
			throwIllegalArgumentException("Init Dimension Resource Error : The objectClassId of Operation is null, Operation's id : "
					+ operation.getId());
		}
	}

	private static void checkDimension(Dimension dimension) {
		if (null == dimension) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The Dimension is null");
		}
		if (!StringUtils.hasText(dimension.getId())) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The id of Dimension is null");
		}
		if (!StringUtils.hasText(dimension.getObjectClassId())) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The objectClassId of Dimension is null, Dimension's id : "
							+ dimension.getId());
		}
	}

	private static void checkObjectClass(ObjectClass oc) {
		if (null == oc) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The ObjectClass is null");
		}
		if (!StringUtils.hasText(oc.getId())) {
			IllegalArgumentExceptionUtils
					.throwIllegalArgumentException("Init Dimension Resource Error : The id of ObjectClass is null");
		}
	}
}

/*
 * Parses the test application's dimension XML into a DimensionResource and validates it with
 * DimensionResourceValidation. parse rereads the file on each call, so every spoil case starts
 * from its own valid copy. dvs and ops reach into the first dimension scope and a chosen object
 * class by casting to the parser's XML value types. The spoil cases accept either
 * IllegalArgumentException or ObjectException as a rejection. The DResource checks go through
 * rejected, which accepts only IllegalArgumentException.
 */
package com.dalritra.accredit.rmiclient.dimension;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.dalritra.accredit.common.DimensionResourceValidation;
import com.dalritra.accredit.common.value.dimension.DResource;
import com.dalritra.accredit.common.value.dimension.DResourceField;
import com.dalritra.accredit.common.value.dimension.DResourceProperty;
import com.dalritra.accredit.common.value.dimension.DimensionScopeXML;
import com.dalritra.accredit.common.value.dimension.DimensionValue;
import com.dalritra.accredit.common.value.dimension.ObjectClassXML;
import com.dalritra.accredit.common.value.dimension.Operation;
import com.dalritra.accredit.value.DimensionResource;
import com.dalritra.pasm.exception.ObjectException;
import com.dalritra.pasm.exception.ObjectNotEqualException;

import java.io.File;
import java.util.Arrays;
import java.util.List;
import java.util.function.Consumer;

import org.junit.Test;

/**
 * Parses the dimension file of src/test/resources/dimension and validates the result the way the
 * security service does before it stores a dimension resource.
 */
public class DimensionResourceParserTest {

	/**
	 * A fresh parse on each call, so a change made in one case cannot leak into the next.
	 */
	private static DimensionResource parse() throws Exception {
		File file = new File(DimensionResourceParserTest.class.getResource("/dimension/testApp-dimension.xml").toURI());
		// The application name passed in must match the file's own; otherwise an
		// ObjectNotEqualException is raised.
		return DimensionResourceParser.parseDimensionXmlToObject("testApp", file);
	}

	private static boolean check(DimensionResource dr) throws Exception {
		// Validates four parts: system description, menus, dimension scopes and object classes.
		return DimensionResourceValidation.checkDimensionResource(dr.getSysDesc(), dr.getMenus(), dr.getDss(), dr.getOcs());
	}

	private static List<DimensionValue> dvs(DimensionResource dr) {
		// Assumes the parser yields DimensionScopeXML; index 0 is the only scope these tests use.
		return ((DimensionScopeXML) dr.getDss().get(0)).getDvs();
	}

	/**
	 * i picks the object class: 0 is doc and 1 is contract, which inherits from doc.
	 */
	private static List<Operation> ops(DimensionResource dr, int i) {
		return ((ObjectClassXML) dr.getOcs().get(i)).getOperations();
	}

	@Test
	public void parsesDimensionFileIntoValidResource() throws Exception {
		DimensionResource dr = parse();
		assertEquals("Test application", dr.getSysDesc().getSystemName());
		assertEquals(3, dr.getMenus().size());
		assertEquals("m1", dr.getMenus().get(1).getParentId());
		assertNull(dr.getMenus().get(2).getParentId());
		// Menus keep file order, and their order numbers need not be consecutive: 1, 2, 7.
		assertEquals(Arrays.asList(1, 2, 7), Arrays.asList(dr.getMenus().get(0).getOrderNo(), dr.getMenus().get(1).getOrderNo(), dr.getMenus().get(2).getOrderNo()));
		assertEquals("sp", dr.getDss().get(0).getDimensionCheck());
		assertEquals("north", dvs(dr).get(1).getParentId());
		assertEquals("area", dvs(dr).get(2).getDscopeId());

		// contract inherits the dimension and operations of doc, under its own id
		ObjectClassXML contract = (ObjectClassXML) dr.getOcs().get(1);
		// The parent link is kept as an id, while the inherited entries are rewritten for the
		// child.
		assertEquals("doc", contract.getParentId());
		assertEquals("contract", contract.getDimensions().get(0).getObjectClassId());
		assertEquals(3, contract.getOperations().size());
		Operation view = contract.getOperations().get(0);
		// The inherited operation reports the child's id, contract, not doc.
		assertEquals("contract/query", view.getObjectClassId() + "/" + view.getType());
		assertEquals("other", contract.getOperations().get(1).getType());
		assertEquals(Integer.valueOf(3), contract.getOperations().get(2).getOrderNo());

		assertTrue(check(dr));
		// Null menus, scopes and object classes pass, so only the system description must be
		// present.
		assertTrue(DimensionResourceValidation.checkDimensionResource(dr.getSysDesc(), null, null, null));
	}

	@Test(expected = ObjectNotEqualException.class)
	public void rejectsFileOfAnotherApplication() throws Exception {
		File file = new File(getClass().getResource("/dimension/testApp-dimension.xml").toURI());
		// The same file under another application name is refused.
		DimensionResourceParser.parseDimensionXmlToObject("otherApp", file);
	}

	/** Each case spoils one rule in a freshly parsed, valid resource. */
	@Test
	public void validationRejectsEachKindOfInvalidResource() throws Exception {
		// Each lambda breaks exactly one rule. The failure message counts from 0, so "case 5" is
		// the north/city1 pair that are parents of each other.
		List<Consumer<DimensionResource>> spoils = Arrays.<Consumer<DimensionResource>>asList(
				dr -> dr.getSysDesc().setEnableDimension(0),
				dr -> dr.getMenus().get(0).setAppname("otherApp"),
				dr -> dr.getMenus().get(1).setId("m2"),              // same id in two sibling groups
				dr -> dr.getMenus().get(2).setName("Users"),         // same name among siblings
				dr -> dr.getDss().get(0).setType(null),
				dr -> dvs(dr).get(0).setParentId("city1"),           // north and city1 parent each other
				dr -> { dvs(dr).get(0).setParentId("south"); dvs(dr).get(2).setParentId("city1"); }, // north, south, city1 in a ring
				dr -> dvs(dr).get(2).setParentId("west"),            // no such parent
				dr -> dvs(dr).get(2).setName("North"),
				dr -> ops(dr, 1).get(1).setDependId("print"),        // no such operation
				dr -> ops(dr, 1).get(0).setDependId("edit"),         // view and edit depend on each other
				dr -> ops(dr, 0).clear(),
				dr -> dr.getOcs().get(1).setName("Document"),
				dr -> dr.getOcs().get(1).setAppName("otherApp"));
		// Any exception other than the two caught types propagates and fails the test.
		for (int i = 0; i < spoils.size(); i++) {
			DimensionResource dr = parse();
			spoils.get(i).accept(dr);
			try {
				check(dr);
				fail("case " + i + " was accepted");
			} catch (IllegalArgumentException | ObjectException e) {
				// rejected
			}
		}
	}

	@Test
	public void validationOfDResources() throws Exception {
		DResource a = resource("r1", "Report", "doc");
		DResource b = resource("r2", "Report", "contract");
		// Two resources with the same name pass while their object classes differ.
		DimensionResourceValidation.checkDResourceList(Arrays.asList(a, b));

		// With both under doc, the shared name "Report" must now be refused.
		b.setObjectClassId("doc");
		rejected(() -> DimensionResourceValidation.checkDResourceList(Arrays.asList(a, b)));
		// Two values for the same dimension within one resource are refused.
		a.setdResourcePropertyList(Arrays.asList(property("docArea", "north"), property("docArea", "south")));
		rejected(() -> DimensionResourceValidation.checkDResource(a));

		DResourceField x = field("x", "y");
		// y is the root and x its child; then setting y's superId to x forms a two-node cycle.
		DResourceField y = field("y", null);
		DimensionResourceValidation.checkDResourceField(Arrays.asList(x, y));
		y.setSuperId("x");
		rejected(() -> DimensionResourceValidation.checkDResourceField(Arrays.asList(x, y)));
	}

	private interface Check {
		void run() throws Exception;
	}

	/**
	 * Only IllegalArgumentException counts as a rejection; the AssertionError from fail is not
	 * caught.
	 */
	private static void rejected(Check check) throws Exception {
		try {
			check.run();
			fail("accepted");
		} catch (IllegalArgumentException e) {
			// rejected
		}
	}

	private static DResource resource(String id, String name, String objectClassId) {
		DResource r = new DResource();
		r.setId(id);
		r.setName(name);
		r.setObjectClassId(objectClassId);
		// testApp is used so that the application-name checks are not what trips.
		r.setAppName("testApp");
		return r;
	}

	private static DResourceProperty property(String dimensionId, String value) {
		DResourceProperty p = new DResourceProperty();
		p.setDimensionId(dimensionId);
		p.setDimensionValue(value);
		return p;
	}

	private static DResourceField field(String id, String superId) {
		DResourceField f = new DResourceField();
		f.setId(id);
		f.setSuperId(superId);
		// Name and show name equal the id, so only the superId links decide the outcome.
		f.setName(id);
		f.setShowName(id);
		f.setAppName("testApp");
		return f;
	}
}

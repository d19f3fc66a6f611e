/*
 * Tests the infrastructure elements catalogue view and the DOMLize command, which copies a
 * selected catalogue entry into a DOML model. The catalogue URL preference is set once and the
 * view opened once; the tree helpers find items by exact label and expand them so that their
 * children exist. domlize opens the model in a text editor, selects an entry by its label path,
 * runs the handler, then reloads the file through EMF and fails on any parse error. The tests then
 * inspect the reloaded model: infrastructure nodes, storages, generators, and the provider
 * concretizations that map to them.
 */
package eu.sysanor.ide.toolIntegration.kriec.tests;

import static org.junit.jupiter.api.Assertions.*;

import java.util.Collections;

import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.resources.IFile;
import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.graphics.Image;
import org.eclipse.swt.widgets.TreeItem;
import org.eclipse.ui.IWorkbenchPage;
import org.eclipse.ui.PlatformUI;
import org.eclipse.ui.ide.IDE;
import org.eclipse.ui.views.properties.IPropertySource;
import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.Test;

import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.doml.doml.commons.FProperty;
import eu.sysanor.doml.doml.commons.SProperty;
import eu.sysanor.doml.doml.concrete.RuntimeProvider;
import eu.sysanor.doml.doml.infrastructure.Storage;
import eu.sysanor.doml.doml.infrastructure.VirtualMachine;
import eu.sysanor.domlizer.Domlizer;
import eu.sysanor.domlizer.commands.DomlizerHandler;
import eu.sysanor.ide.toolIntegration.kriec.util.IECServiceAttribute;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.InfrastructureElementsCatalogViewPart;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.providers.IECLabelProvider;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.testing.Dialogs;
import eu.sysanor.testing.Stubs;

public class CatalogAndDomlizeTest {

	/**
	 * Opened once, so tree state such as expanded items carries over between tests.
	 */
	static InfrastructureElementsCatalogViewPart view;

	@BeforeAll
	public static void openTheView() throws Exception {
		// The error test in this class swaps this preference and afterwards restores exactly this
		// value.
		Stubs.pref("eu.sysanor.domlizer", "IEC.url", Stubs.services().base("catalogue") + "/services/iecbackend/api/");
		view = (InfrastructureElementsCatalogViewPart) page().showView("SysanorIDEIntegration.KRIEC.InfrastructureElementsCatalogViewPart");
	}

	static IWorkbenchPage page() {
		return PlatformUI.getWorkbench().getActiveWorkbenchWindow().getActivePage();
	}

	/**
	 * Returns the item whose label equals text, and fails the test when there is none. fail
	 * throws, so the trailing return is never reached, but Java still requires one.
	 */
	static TreeItem item(TreeItem[] items, String text) {
		for (TreeItem item : items) {
			if (item.getText().equals(text)) {
				return item;
			}
		}
		fail("no tree item " + text);
		return null;
	}

	/**
	 * Expands the item's element by one level in the viewer, which creates its children as tree
	 * items; callers read getItems after this call.
	 */
	static TreeItem expanded(TreeItem[] items, String text) {
		TreeItem item = item(items, text);
		view.getCommonViewer().expandToLevel(item.getData(), 1);
		return item;
	}

	@Test
	public void treeShowsTheContainersServicesAttributesAndProperties() {
		TreeItem[] top = view.getCommonViewer().getTree().getItems();
		// Exactly five top-level containers are expected, one for each group checked below.
		assertEquals(5, top.length);
		TreeItem vm = expanded(expanded(top, "Virtual Machines").getItems(), "m5.large");
		item(vm.getItems(), "Memory: 8");
		item(expanded(top, "Databases").getItems(), "RDS PostgreSQL");
		item(expanded(top, "Storages").getItems(), "S3 Standard");
		item(expanded(expanded(top, "Images").getItems(), "ubuntu 22.04").getItems(), "os: ubuntu");
		item(expanded(expanded(top, "Existing Resources").getItems(), "shared bucket").getItems(), "provider: AWS");
	}

	@Test
	public void anAttributeFillsThePropertiesView() {
		TreeItem[] top = view.getCommonViewer().getTree().getItems();
		TreeItem memory = item(expanded(expanded(top, "Virtual Machines").getItems(), "m5.large").getItems(), "Memory: 8");
		IPropertySource source = ((IECServiceAttribute) memory.getData()).getAdapter(IPropertySource.class);
		assertEquals("Memory", source.getPropertyValue("name"));
		assertEquals("8", source.getPropertyValue("value"));
		assertEquals("GB", source.getPropertyValue("unitValue"));
		// The attribute labelled Memory: 8 must give name Memory, value 8 and unit GB, and its
		// property source must expose 13 descriptors, so adding or removing a property changes
		// that count.
		assertEquals(13, source.getPropertyDescriptors().length);
	}

	/** Selects the catalogue entry at the path in the view and runs DOMLize on the .doml open in an editor. */
	static DOMLModel domlize(IFile doml, String... path) throws Exception {
		// The handler gets an empty ExecutionEvent, so the model is opened in an editor and the
		// view activated first; the model and the entry reach it through the workbench state.
		IDE.openEditor(page(), doml, "org.eclipse.ui.DefaultTextEditor");
		page().activate(view);
		TreeItem[] items = view.getCommonViewer().getTree().getItems();
		TreeItem item = null;
		// Walks the label path one level at a time, expanding each item so that the next segment's
		// items exist. With an empty path, item stays null and getData throws.
		for (String segment : path) {
			item = expanded(items, segment);
			items = item.getItems();
		}
		view.getCommonViewer().setSelection(new StructuredSelection(item.getData()));
		new DomlizerHandler().execute(new ExecutionEvent());
		// Reloading from disk into a fresh resource set makes the checks see what the handler
		// saved. When there are parse errors, the file's contents serve as the failure message.
		Resource r = new ResourceSetImpl().getResource(URI.createURI(doml.getLocationURI().toString()), true);
		assertEquals(Collections.emptyList(), r.getErrors(), FileUtils.getIFileContents(doml));
		return (DOMLModel) r.getContents().get(0);
	}

	@Test
	public void domlizeAddsMappedVirtualMachineStorageAndDatabase() throws Exception {
		IFile doml = Stubs.file("shop.doml", "doml shop\n");
		domlize(doml, "Virtual Machines", "m5.large");
		domlize(doml, "Storages", "S3 Standard");
		DOMLModel model = domlize(doml, "Databases", "RDS PostgreSQL");

		// The three calls add to one file: the VM is the first node, the database the second node,
		// and the storage goes into storages. Node names are abs plus the entry label with the dot
		// replaced by an underscore, so m5.large gives absm5_large.
		VirtualMachine vm = (VirtualMachine) model.getInfrastructure().getNodes().get(0);
		assertEquals("absm5_large", vm.getName());
		assertEquals(2, vm.getCpu_count());
		// The catalogue gives memory 8 in GB, and the VM stores it in MB: 8 x 1024 = 8192.
		assertEquals(8192f, vm.getMemory_mb());
		assertEquals("1048576.0", vm.getStorage());
		assertEquals(0.096f, vm.getCost());
		assertEquals("eu-west-1", vm.getLocation().getRegion());
		assertEquals("eu-west-1a", vm.getLocation().getZone());
		Storage storage = model.getInfrastructure().getStorages().get(0);
		assertEquals(500, storage.getSize_gb());

		// All three entries name the same provider, and the model must keep a single provider that
		// holds the VM, storage and database mappings.
		assertEquals(1, model.getConcretizations().get(0).getProviders().size(), "the AWS provider is reused");
		RuntimeProvider aws = model.getConcretizations().get(0).getProviders().get(0);
		assertEquals("AWS", aws.getName());
		assertSame(vm, aws.getVms().get(0).getMaps());
		assertEquals(99.99f, ((FProperty) aws.getVms().get(0).getAnnotations().get(0)).getValue());
		assertSame(storage, aws.getStorages().get(0).getMaps());
		assertEquals("multi-zone", ((SProperty) aws.getStorages().get(0).getAnnotations().get(0)).getValue());
		// The database entry becomes a second virtual machine node with its own region and 4 CPUs.
		// Its mapping carries a dbType annotation with the value relational.
		VirtualMachine db = (VirtualMachine) model.getInfrastructure().getNodes().get(1);
		assertEquals("eu-central-1", db.getLocation().getRegion());
		assertEquals(4, db.getCpu_count());
		assertEquals("dbType", aws.getVms().get(1).getAnnotations().stream().filter(p -> p instanceof SProperty && ((SProperty) p).getValue().equals("relational"))
				.findFirst().get().getKey());
	}

	@Test
	public void domlizeAddsImagesAndExistingResources() throws Exception {
		IFile doml = Stubs.file("shop.doml", "doml shop\n");
		domlize(doml, "Images", "ubuntu 22.04");
		DOMLModel model = domlize(doml, "Existing Resources", "shared bucket");
		RuntimeProvider aws = model.getConcretizations().get(0).getProviders().get(0);
		// The image name follows the same rule, ubuntu 22.04 giving absubuntu_22_04, and the image
		// is placed among the infrastructure generators; its second annotation holds the version
		// 22.04.
		assertEquals("absubuntu_22_04", aws.getVmImages().get(0).getMaps().getName());
		assertSame(model.getInfrastructure().getGenerators().get(0), aws.getVmImages().get(0).getMaps());
		assertEquals("22.04", ((SProperty) aws.getVmImages().get(0).getAnnotations().get(1)).getValue());
		assertEquals("shared bucket", aws.getResources().get(0).getResourceName());
		assertEquals("arn", aws.getResources().get(0).getAnnotations().get(0).getKey());
	}

	@Test
	public void anUnknownIdChangesNothingAndAnUnsupportedServiceClassIsRefused() throws Exception {
		IFile doml = Stubs.file("shop.doml", "doml shop\n");
		DOMLModel model = (DOMLModel) new ResourceSetImpl().getResource(URI.createURI(doml.getLocationURI().toString()), true).getContents().get(0);
		// Copies the model first, so that after the failed adds EcoreUtil.equals can show the
		// original was left unchanged.
		DOMLModel before = org.eclipse.emf.ecore.util.EcoreUtil.copy(model);
		Domlizer domlizer = Domlizer.instance;
		// An ID missing from the catalogue, 999, must throw and leave the model unchanged. ID 401
		// exists but has service class Network, which addElementToDOML refuses by name.
		RuntimeException unknown = assertThrows(RuntimeException.class, () -> domlizer.addElementToDOML(model, 999));
		assertTrue(unknown.getMessage().contains("Cannot find the element ID #999"), unknown.getMessage());
		assertTrue(org.eclipse.emf.ecore.util.EcoreUtil.equals(before, model));
		assertEquals("Network", domlizer.getElement(401).getServiceClass().getServiceClassName());
		RuntimeException refused = assertThrows(RuntimeException.class, () -> domlizer.addElementToDOML(model, 401));
		assertEquals("Unsupported catalogue element type: Network", refused.getMessage());
	}

	@Test
	public void domlizeShowsWhyAnEntryCannotBeAddedAndLeavesTheModelAlone() throws Exception {
		IFile doml = Stubs.file("shop.doml", "doml shop\n");
		Dialogs.answer(null, "OK");
		// An entry that names no provider is reported in a dialog, answered by the queued OK, and
		// the file keeps its single line.
		domlize(doml, "Virtual Machines", "unlisted vm");
		assertTrue(Dialogs.seen().contains("The catalogue entry names no provider"), Dialogs.seen());
		assertEquals("doml shop\n", FileUtils.getIFileContents(doml));

		// A backend answering with an error status: the catalogue is reloaded, and the status shown.
		Stubs.pref("eu.sysanor.domlizer", "IEC.url", Stubs.services().base("optimizer") + "/");
		// A negative cache validity should make the cached catalogue count as expired at once, so
		// this DOMLize reloads from the new URL, which answers 404. The finally block puts back 30
		// minutes and the catalogue URL.
		Domlizer.CACHE_VALIDITY_MINUTES = -1;
		try {
			Dialogs.answer(null, "OK");
			domlize(doml, "Virtual Machines", "m5.large");
			assertTrue(Dialogs.seen().contains("HTTP 404"), Dialogs.seen());
			assertEquals("doml shop\n", FileUtils.getIFileContents(doml));
		} finally {
			Domlizer.CACHE_VALIDITY_MINUTES = 30;
			Stubs.pref("eu.sysanor.domlizer", "IEC.url", Stubs.services().base("catalogue") + "/services/iecbackend/api/");
		}
	}

	@Test
	public void iconsAreMadeOnceAndFreedWithTheLabelProvider() {
		// A fresh label provider is used. Its first getImage for the Virtual Machines container
		// makes the icon, the second must return the same instance, and dispose must free it.
		IECLabelProvider labels = new IECLabelProvider();
		Object vms = item(view.getCommonViewer().getTree().getItems(), "Virtual Machines").getData();
		Image icon = labels.getImage(vms);
		assertSame(icon, labels.getImage(vms));
		labels.dispose();
		assertTrue(icon.isDisposed());
	}
}

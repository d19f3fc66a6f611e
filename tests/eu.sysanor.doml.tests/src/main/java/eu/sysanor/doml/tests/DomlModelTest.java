/*
 * Builds or parses DOML models, saves them through a fresh ResourceSetImpl to a temporary file,
 * reloads them in another fresh set and checks that their content survives. The extension passed
 * to temp decides whether the model is written as .domlx or as .doml text. The load helper fails
 * on any parse error and resolves every cross-reference before the assertions run, so a reference
 * such as maps is compared as a real object. The last test checks that saving an objective with no
 * kind throws and leaves no text behind.
 */
package eu.sysanor.doml.tests;

import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import org.eclipse.emf.common.util.URI;
import org.eclipse.emf.ecore.EObject;
import org.eclipse.emf.ecore.resource.Resource;
import org.eclipse.emf.ecore.resource.ResourceSet;
import org.eclipse.emf.ecore.resource.impl.ResourceSetImpl;
import org.eclipse.emf.ecore.util.EcoreUtil;
import org.junit.jupiter.api.Test;

import eu.sysanor.doml.doml.commons.CommonsFactory;
import eu.sysanor.doml.doml.commons.DOMLModel;
import eu.sysanor.doml.doml.commons.FProperty;
import eu.sysanor.doml.doml.commons.SProperty;
import eu.sysanor.doml.doml.concrete.ConcreteFactory;
import eu.sysanor.doml.doml.concrete.ConcreteInfrastructure;
import eu.sysanor.doml.doml.concrete.RuntimeProvider;
import eu.sysanor.doml.doml.infrastructure.InfrastructureFactory;
import eu.sysanor.doml.doml.infrastructure.InfrastructureLayer;
import eu.sysanor.doml.doml.infrastructure.Location;
import eu.sysanor.doml.doml.infrastructure.Storage;
import eu.sysanor.doml.doml.infrastructure.VirtualMachine;
import eu.sysanor.doml.doml.optimization.CountObjective;
import eu.sysanor.doml.doml.optimization.OptimizationFactory;
import eu.sysanor.doml.doml.optimization.OptimizationLayer;

/** The DOML metamodel, grammar and kept serializer as the other plug-ins reach them: a plain ResourceSetImpl. */
public class DomlModelTest {

	/**
	 * A platform:/plugin URI resolves only inside a running Eclipse runtime that has this test
	 * bundle installed.
	 */
	private static final URI EXAMPLE = URI.createURI("platform:/plugin/eu.sysanor.doml.tests/data/example.doml");

	private static URI temp(String name) throws Exception {
		// Each call makes a new temporary directory, so tests that use the same file name never
		// collide; only the path is built, not the file.
		return URI.createFileURI(new File(Files.createTempDirectory("doml").toFile(), name).getAbsolutePath());
	}

	private static Resource load(URI uri) throws Exception {
		// A new ResourceSetImpl per load means the reloaded model shares no objects with the model
		// that was saved.
		Resource r = new ResourceSetImpl().getResource(uri, true);
		// Comparing against an empty list, instead of testing isEmpty, puts the actual diagnostics
		// in the failure message.
		assertEquals(Collections.emptyList(), r.getErrors(), "parse errors in " + uri);
		// Without resolving, getMaps could return an unresolved proxy, and the assertSame checks
		// in assertDomlized would fail.
		EcoreUtil.resolveAll(r);
		return r;
	}

	private static URI save(EObject root, URI uri) throws Exception {
		Resource r = new ResourceSetImpl().createResource(uri);
		// Adding the root to these contents detaches it from any resource that held it before,
		// which is why the round-trip test saves copies.
		r.getContents().add(root);
		r.save(null);
		return uri;
	}

	/** Builds the model the way Domlizer does: abstract elements, a provider whose elements map to them, annotations. */
	private static DOMLModel domlizedModel() {
		DOMLModel model = CommonsFactory.eINSTANCE.createDOMLModel();
		model.setName("m");
		InfrastructureLayer ai = InfrastructureFactory.eINSTANCE.createInfrastructureLayer();
		ai.setName("abstract_infra");
		model.setInfrastructure(ai);
		VirtualMachine vm = InfrastructureFactory.eINSTANCE.createVirtualMachine();
		vm.setName("absvm");
		vm.setCpu_count(4);
		vm.setMemory_mb(4096f);
		vm.setStorage("1024.0");
		vm.setCost(0.25f);
		Location loc = InfrastructureFactory.eINSTANCE.createLocation();
		loc.setRegion("eu-west");
		loc.setZone("eu-west-1a");
		vm.setLocation(loc);
		ai.getNodes().add(vm);
		Storage sto = InfrastructureFactory.eINSTANCE.createStorage();
		sto.setName("abssto");
		sto.setSize_gb(100);
		ai.getStorages().add(sto);
		ConcreteInfrastructure ci = ConcreteFactory.eINSTANCE.createConcreteInfrastructure();
		ci.setName("concrete_infra");
		model.getConcretizations().add(ci);
		RuntimeProvider rp = ConcreteFactory.eINSTANCE.createRuntimeProvider();
		rp.setName("aws");
		ci.getProviders().add(rp);
		// Fully qualified because the concrete VirtualMachine has the same simple name as the
		// imported infrastructure one.
		eu.sysanor.doml.doml.concrete.VirtualMachine cvm = ConcreteFactory.eINSTANCE.createVirtualMachine();
		cvm.setName("vm");
		// A cross-reference to the abstract VM, not containment; after a reload it must point back
		// at the node in the same loaded model.
		cvm.setMaps(vm);
		FProperty perf = CommonsFactory.eINSTANCE.createFProperty();
		perf.setKey("performance");
		perf.setValue(12.5f);
		cvm.getAnnotations().add(perf);
		rp.getVms().add(cvm);
		eu.sysanor.doml.doml.concrete.Storage csto = ConcreteFactory.eINSTANCE.createStorage();
		csto.setName("sto");
		csto.setMaps(sto);
		SProperty type = CommonsFactory.eINSTANCE.createSProperty();
		type.setKey("type");
		type.setValue("ssd");
		csto.getAnnotations().add(type);
		rp.getStorages().add(csto);
		return model;
	}

	/**
	 * Reads every element by index 0, so it expects exactly the single node, provider, VM and
	 * storage that domlizedModel builds.
	 */
	private static void assertDomlized(DOMLModel m) {
		VirtualMachine vm = (VirtualMachine) m.getInfrastructure().getNodes().get(0);
		assertEquals(4, vm.getCpu_count());
		assertEquals(4096f, vm.getMemory_mb());
		assertEquals("eu-west-1a", vm.getLocation().getZone());
		RuntimeProvider rp = m.getConcretizations().get(0).getProviders().get(0);
		// assertSame proves that maps resolved to the very node in the reloaded layer, not to a
		// proxy or a second copy.
		assertSame(vm, rp.getVms().get(0).getMaps());
		// Exact float equality holds because 12.5 is exactly representable.
		assertEquals(12.5f, ((FProperty) rp.getVms().get(0).getAnnotations().get(0)).getValue());
		assertSame(m.getInfrastructure().getStorages().get(0), rp.getStorages().get(0).getMaps());
		assertEquals("ssd", ((SProperty) rp.getStorages().get(0).getAnnotations().get(0)).getValue());
	}

	@Test
	public void domlizedModelSavesAndLoadsAsDomlx() throws Exception {
		URI uri = save(domlizedModel(), temp("m.domlx"));
		assertDomlized((DOMLModel) load(uri).getContents().get(0));
	}

	@Test
	public void domlizedModelSavesAsDomlTextAndReparses() throws Exception {
		URI uri = save(domlizedModel(), temp("m.doml"));
		assertDomlized((DOMLModel) load(uri).getContents().get(0));
	}

	@Test
	public void exampleParsesAndRoundTripsThroughDomlx() throws Exception {
		DOMLModel parsed = (DOMLModel) load(EXAMPLE).getContents().get(0);
		assertEquals("ci", parsed.getActiveInfrastructure().getName());
		// The copy is saved so that parsed stays in its own resource for the final comparison.
		URI domlx = save(EcoreUtil.copy(parsed), temp("example.domlx"));
		// Second hop: the .domlx is reloaded, copied again and written as .doml text.
		URI doml = save(EcoreUtil.copy(load(domlx).getContents().get(0)), temp("again.doml"));
		DOMLModel again = (DOMLModel) load(doml).getContents().get(0);
		// EcoreUtil.equals compares the two trees structurally, attributes and references
		// included, so any value lost in either format fails the test.
		assertTrue(EcoreUtil.equals(parsed, again), "model changed on the way .doml -> .domlx -> .doml");
	}

	@Test
	public void missingObjectiveKindIsReportedNotWritten() throws Exception {
		DOMLModel model = CommonsFactory.eINSTANCE.createDOMLModel();
		model.setName("m");
		OptimizationLayer opt = OptimizationFactory.eINSTANCE.createOptimizationLayer();
		opt.setName("opt");
		CountObjective count = OptimizationFactory.eINSTANCE.createCountObjective();
		count.setProperty("vm");
		opt.getObjectives().add(count);
		model.setOptimization(opt);
		URI uri = temp("bad.doml");
		// A CountObjective with a property but no kind must make the text serializer throw, with
		// "kind" in its message.
		RuntimeException e = assertThrows(RuntimeException.class, () -> save(model, uri));
		assertTrue(e.getMessage().contains("kind"), e.getMessage());
		File written = new File(uri.toFileString());
		// Either outcome is accepted: the file was never created, or it exists but holds zero
		// bytes.
		assertTrue(!written.exists() || written.length() == 0, "no text is written");
	}
}

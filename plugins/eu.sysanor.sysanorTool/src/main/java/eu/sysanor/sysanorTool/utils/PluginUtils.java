/*
 * Builds a PDE plugin project in the workspace: createPluginProject creates and opens the project,
 * makes it a plugin and Java project with its folders and classpath, writes a minimal plugin.xml
 * and then calls createBuildProps. createManifest is not called from here, so a caller that wants
 * META-INF/MANIFEST.MF, which build.properties already lists in bin.includes, calls it afterwards.
 * Every file is written through FileUtils.createFile.
 */
package eu.sysanor.sysanorTool.utils;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.eclipse.core.resources.IFolder;
import org.eclipse.core.resources.IProject;
import org.eclipse.core.resources.IProjectDescription;
import org.eclipse.core.resources.ResourcesPlugin;
import org.eclipse.core.runtime.CoreException;
import org.eclipse.core.runtime.IProgressMonitor;
import org.eclipse.core.runtime.Path;
import org.eclipse.jdt.core.IClasspathEntry;
import org.eclipse.jdt.core.IJavaProject;
import org.eclipse.jdt.core.JavaCore;
import org.eclipse.jdt.launching.JavaRuntime;

public final class PluginUtils {
	
	public static IProject createPluginProject(final IProject baseProject, List<String> sourceFoldersNames, List<String> extraFolders, IProgressMonitor progressMonitor) throws CoreException {
		if (!baseProject.exists()) {
			baseProject.create(progressMonitor);
		}
		if (!baseProject.isOpen()) {
			baseProject.open(progressMonitor);
		}

		// A fresh description is set, so the project ends up with exactly these two natures rather
		// than adding to the ones it had.
		IProjectDescription projectDescription = ResourcesPlugin.getWorkspace().newProjectDescription(baseProject.getName());
		projectDescription.setNatureIds(new String[] { "org.eclipse.pde.PluginNature", "org.eclipse.jdt.core.javanature" });
		baseProject.setDescription(projectDescription, null);

		IJavaProject javaProject = JavaCore.create(baseProject);
		IFolder binFolder = baseProject.getFolder("bin"); //$NON-NLS-1$
		if (!binFolder.exists()) {
			binFolder.create(true, true, null);
		}
		// Compiled classes go to bin, which is created first so it exists before it becomes the
		// output location.
		javaProject.setOutputLocation(binFolder.getFullPath(), null);
		
		for(String extraFolderName : extraFolders) {
			IFolder temp = baseProject.getFolder(extraFolderName);
			// IFolder.create throws a CoreException if the folder already exists, so each extra
			// folder name must be new and listed only once.
			temp.create(false, true, progressMonitor);
		}

		List<IClasspathEntry> classpathEntries = new ArrayList<>();
		// The classpath holds the default JRE container, then the PDE container that resolves the
		// plugin's dependencies, then one source entry per source folder in the given order.
		classpathEntries.add(JavaCore.newContainerEntry(JavaRuntime.newDefaultJREContainerPath()));

		classpathEntries.add(JavaCore.newContainerEntry(new Path("org.eclipse.pde.core.requiredPlugins")));

		for(String sourceFolderName : sourceFoldersNames) {
			IFolder sourceFolder = baseProject.getFolder(sourceFolderName);
			sourceFolder.create(false, true, null);
			classpathEntries.add(JavaCore.newSourceEntry(sourceFolder.getFullPath()));
		}
		
		
		// Replaces the whole raw classpath with the list built above.
		javaProject.setRawClasspath(classpathEntries.toArray(new IClasspathEntry[classpathEntries.size()]), null);
		FileUtils.createFile("plugin.xml", baseProject, "<?xml version=\"1.0\" encoding=\"UTF-8\"?>\n<?eclipse version=\"3.4\"?>\n<plugin/>", progressMonitor);

		createBuildProps(baseProject, sourceFoldersNames, extraFolders, progressMonitor);
		return baseProject;
	}
	
	/**
	 * Writes build.properties; for example, source folders [src, gen] and extra folders [model]
	 * give "source.. = src/,gen/", then "bin.includes = META-INF/,\" then "model/,\" then ".".
	 */
	public static void createBuildProps(IProject project, List<String> srcFolders, List<String> extraFolders, IProgressMonitor progressMonitor) {
		// Create build.properties file
		StringBuilder bpContent = new StringBuilder("source.. = ");
		Iterator<String> itr = srcFolders.iterator();

		// Each source folder gets a trailing slash and commas go only between folders; an empty
		// list leaves the value after "source.. = " empty.
		while (itr.hasNext()) {
			bpContent.append(itr.next()).append('/');
			if (itr.hasNext()) {
				bpContent.append(",");
			}
		}
		
		bpContent.append("\n");
		
		// Each bin.includes line ends with a comma and a backslash continuation, and the closing
		// "." ends the list, so the folder lines need no check for the last one.
		bpContent.append("bin.includes = META-INF/,\\\n");
		
		for(String extraFolderName : extraFolders) {
			bpContent.append(extraFolderName + "/,\\\n");
		}
		bpContent.append(".\n");
		
		FileUtils.createFile("build.properties", project, bpContent.toString(), progressMonitor);
	}
	
	/**
	 * Writes META-INF/MANIFEST.MF; name and symbolic name both come from the project name, and the
	 * activator is expected under the root package, e.g. com.acme gives
	 * com.acme.activator.Activator.
	 */
	public static void createManifest(IProject project, String rootPackageName, List<String> importedPackages, List<String> exportedPackages, String version, IProgressMonitor progressMonitor) throws CoreException {
		// Create META-INF/MANIFEST.MF file
		StringBuilder maniContent = new StringBuilder("Manifest-Version: 1.0\n");
		maniContent.append("Bundle-ManifestVersion: 2\n");
		maniContent.append("Bundle-Name: " + project.getName() + "\n");
		maniContent.append("Bundle-SymbolicName: " + project.getName() + "; singleton:=true" + "\n");

		maniContent.append("Bundle-Version: " + version + "\n");
		maniContent.append("Bundle-Vendor: ExampleVendor\n");
		maniContent.append("Bundle-Activator: " + rootPackageName + ".activator.Activator\n");
		
		maniContent.append("Import-Package: ");
		if(importedPackages != null) {
			for (String entry : importedPackages) {
				maniContent.append(" " + entry + ",\n");
			}
		}
		// org.osgi.framework is always imported and comes last, so every earlier entry can end
		// with a comma; a null list leaves it the only import.
		maniContent.append(" org.osgi.framework\n");
		
		if (exportedPackages != null && !exportedPackages.isEmpty()) {
			// Export-Package is written only for a non-empty list; later packages go on
			// continuation lines starting with a space, e.g. [a, b] gives "Export-Package: a,"
			// then " b".
			maniContent.append("Export-Package: " + exportedPackages.get(0));
		
			int x = exportedPackages.size();
		
			for (int i = 1; i < x; i++) {
				maniContent.append(",\n " + exportedPackages.get(i));
			}
			
			maniContent.append("\n");
		}
		
		IFolder metaInf = project.getFolder("META-INF");
		// Throws a CoreException if META-INF already exists, so this is meant for a project
		// without one.
		metaInf.create(false, true, progressMonitor);

		FileUtils.createFile("MANIFEST.MF", metaInf, maniContent.toString(), progressMonitor);
	}
	
}

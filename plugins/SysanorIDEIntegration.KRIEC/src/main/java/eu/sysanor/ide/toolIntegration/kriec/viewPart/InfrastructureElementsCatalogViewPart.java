/*
 * Shows the infrastructure elements catalog as a navigator tree. createPartControl installs the
 * catalog content and label providers, sets the catalog as input, enlarges the tree font and hooks
 * a context menu, then reloads the catalog and refreshes the tree. The catalog is one static
 * instance, shared by every instance of this view and reached by RefreshAction through
 * getIECCatalog. The context menu is rebuilt each time it opens and offers refresh, expand and
 * collapse only when the first selected element is the catalog itself.
 */
package eu.sysanor.ide.toolIntegration.kriec.viewPart;

import eu.sysanor.ide.toolIntegration.kriec.util.IECCatalog;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.actions.CollapseAllAction;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.actions.ExpandAllAction;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.actions.InfrastructureElementsCatalogViewActionGroup;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.actions.RefreshAction;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.providers.IECContentProvider;
import eu.sysanor.ide.toolIntegration.kriec.viewPart.providers.IECLabelProvider;

import org.eclipse.emf.edit.provider.resource.ResourceItemProviderAdapterFactory;
import org.eclipse.jface.action.IMenuListener;
import org.eclipse.jface.action.IMenuManager;
import org.eclipse.jface.action.MenuManager;
import org.eclipse.jface.action.Separator;
import org.eclipse.jface.resource.FontDescriptor;
import org.eclipse.jface.resource.ImageDescriptor;
import org.eclipse.jface.resource.JFaceResources;
import org.eclipse.jface.resource.LocalResourceManager;
import org.eclipse.jface.resource.ResourceManager;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.ISelectionChangedListener;
import org.eclipse.jface.viewers.SelectionChangedEvent;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.swt.SWT;
import org.eclipse.swt.widgets.Composite;
import org.eclipse.swt.widgets.Menu;
import org.eclipse.ui.IMemento;
import org.eclipse.ui.IViewSite;
import org.eclipse.ui.PartInitException;
import org.eclipse.ui.actions.ActionGroup;
import org.eclipse.ui.navigator.CommonNavigator;
import org.eclipse.ui.navigator.CommonViewer;
import org.eclipse.ui.plugin.AbstractUIPlugin;

public class InfrastructureElementsCatalogViewPart extends CommonNavigator implements IMenuListener {

	/**
	 * Being static, this single catalog is created when the class loads and is shared by all
	 * instances of the view.
	 */
	private static IECCatalog catalog = new IECCatalog();
	
	public IECCatalog getIECCatalog() {
		return catalog;
	}
	
	@Override
	public void createPartControl(Composite parent) {
		super.createPartControl(parent);

		// If the navigator created no viewer, all further setup is skipped and the view stays
		// empty.
		if (getCommonViewer() != null) {
			// The content provider must be set before setInput, because JFace passes the new input
			// to the provider already installed.
			getCommonViewer().setContentProvider(
					new IECContentProvider(
							new ResourceItemProviderAdapterFactory()));
			getCommonViewer()
					.setInput(getIECCatalog());

			getCommonViewer().setLabelProvider(new IECLabelProvider());

			// Tied to parent, so the derived font is released when the parent composite is
			// disposed.
			ResourceManager resourceManager = new LocalResourceManager(
					JFaceResources.getResources(), parent);

			// Keeps the tree's current font face and only changes its height to 14 points.
			getCommonViewer()
					.getTree()
					.setFont(
							resourceManager.createFont(FontDescriptor
									.createFrom(
											getCommonViewer().getTree()
													.getFont()).setHeight(14)));

			// With no sorter, elements appear in the order the content provider returns them.
			getCommonViewer().setSorter(null);
			getCommonViewer().addSelectionChangedListener(
					new SelectionChangedListener());

			createContextMenuForViewer(getCommonViewer());
			
			// Reloading after the viewer is fully set up lets the following refresh show the
			// current catalog content.
			getIECCatalog().reloadContent();
			refreshViewer();
		}
	}

	@Override
	public void init(IViewSite aSite, IMemento aMemento)
			throws PartInitException {
		super.init(aSite, aMemento);
	}

	@Override
	protected CommonViewer createCommonViewerObject(Composite aParent) {
		// The style has no SWT.MULTI, so the SWT tree allows only a single selected item.
		return new CommonViewer(getViewSite().getId(), aParent, SWT.H_SCROLL | SWT.V_SCROLL);
	}

	private class SelectionChangedListener implements
			ISelectionChangedListener {

		@Override
		public void selectionChanged(SelectionChangedEvent event) {
			if (event.getSelection() instanceof StructuredSelection) {
				((StructuredSelection) event
						.getSelection()).getFirstElement();
			}
		}
	}

	@Override
	protected ActionGroup createCommonActionGroup() {
		// The framework calls fillActionBars on this group, which fills the view's pull-down menu.
		return new InfrastructureElementsCatalogViewActionGroup(
				getCommonViewer());
	}

	public void refreshViewer() {
		CommonViewer viewer = getCommonViewer();

		// Both checks let this be called while the view is not yet built or after it is closed,
		// without touching a disposed widget.
		if ((viewer != null) && (!viewer.getTree().isDisposed())) {
			viewer.refresh();
		}
	}

	@Override
	public void saveState(IMemento aMemento) {
		super.saveState(aMemento);
	}

	private void createContextMenuForViewer(CommonViewer viewer) {

		MenuManager contextMenu = new MenuManager("Popup",
				getImageDescriptor("icons/FadaModelRepositoriesView.png"), null);

		// The menu is emptied before every display, so menuAboutToShow rebuilds it each time;
		// without this, actions would pile up on each opening.
		contextMenu.setRemoveAllWhenShown(true);
		contextMenu.addMenuListener(this);

		Menu menu = contextMenu.createContextMenu(viewer.getControl());
		viewer.getControl().setMenu(menu);

		// Registering the menu with the site lets other plug-ins contribute items to it for this
		// viewer.
		getSite().registerContextMenu(contextMenu, viewer);
	}

	@Override
	public void menuAboutToShow(IMenuManager manager) {
		
		// Only the first selected element decides the menu; when it is not the catalog, this
		// method adds nothing.
		ISelection selection = getCommonViewer().getSelection();

		if (selection instanceof StructuredSelection) {

			StructuredSelection sel = (StructuredSelection) selection;
			Object selectedObject = sel.getFirstElement();

			// New action instances are created on every opening because the menu is cleared each
			// time.
			if (selectedObject instanceof IECCatalog) {
				RefreshAction ra = new RefreshAction();
				ra.setText("Refresh All");
				ra.setImageDescriptor(getImageDescriptor("icons/refresh.gif"));
				
				ExpandAllAction eaa = new ExpandAllAction(getCommonViewer());
				eaa.setText("Expand All");
				eaa.setImageDescriptor(getImageDescriptor("icons/expandAll.gif"));
				
				CollapseAllAction caa = new CollapseAllAction(getCommonViewer());
				caa.setText("Collapse All");
				caa.setImageDescriptor(getImageDescriptor("icons/collapseAll.gif"));
				
				manager.add(ra);
				manager.add(new Separator("additions"));
				manager.add(eaa);
				manager.add(caa);
				return;
			}

		}
	}

	/**
	 * Resolves the path inside the plug-in bundle named here; the JFace helper returns null if the
	 * bundle or file cannot be found.
	 */
	protected final ImageDescriptor getImageDescriptor(String relativePath) {
		return AbstractUIPlugin.imageDescriptorFromPlugin(
				"SysanorIDEIntegration.KRIEC", relativePath);
	}
}

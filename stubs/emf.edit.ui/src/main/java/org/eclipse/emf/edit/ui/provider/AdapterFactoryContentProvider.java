/*
 * STAND-IN: EMF Edit UI is not served by any registry reachable here. This class stands in for
 * org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider with the members the project's
 * content providers call; what they leave to super is answered through the adapter factory's
 * ITreeItemContentProvider adapters.
 */
package org.eclipse.emf.edit.ui.provider;

import java.util.Collection;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.provider.IStructuredItemContentProvider;
import org.eclipse.emf.edit.provider.ITreeItemContentProvider;
import org.eclipse.jface.viewers.ITreeContentProvider;
import org.eclipse.jface.viewers.Viewer;

public class AdapterFactoryContentProvider implements ITreeContentProvider {

	protected AdapterFactory adapterFactory;

	public AdapterFactoryContentProvider(AdapterFactory adapterFactory) {
		this.adapterFactory = adapterFactory;
	}

	@Override
	public Object[] getElements(Object object) {
		IStructuredItemContentProvider provider = (IStructuredItemContentProvider) adapterFactory.adapt(object,
				IStructuredItemContentProvider.class);
		return provider == null ? new Object[0] : provider.getElements(object).toArray();
	}

	@Override
	public Object[] getChildren(Object object) {
		ITreeItemContentProvider provider = treeProvider(object);
		if (provider == null) {
			return new Object[0];
		}
		Collection<?> children = provider.getChildren(object);
		return children.toArray();
	}

	@Override
	public boolean hasChildren(Object object) {
		ITreeItemContentProvider provider = treeProvider(object);
		return provider != null && provider.hasChildren(object);
	}

	@Override
	public Object getParent(Object object) {
		ITreeItemContentProvider provider = treeProvider(object);
		return provider == null ? null : provider.getParent(object);
	}

	/**
	 * Empty, as is dispose, in this stub; EMF's version keeps the viewer and refreshes it on model
	 * notifications.
	 */
	@Override
	public void inputChanged(Viewer viewer, Object oldInput, Object newInput) {
	}

	@Override
	public void dispose() {
	}

	private ITreeItemContentProvider treeProvider(Object object) {
		return (ITreeItemContentProvider) adapterFactory.adapt(object, ITreeItemContentProvider.class);
	}
}

/*
 * Supplies tree content for a viewer of runtime controllers and their deployments. A list of
 * controllers gives the top-level elements, each controller's children are the values of its
 * deployment map, and deployments are leaves. Other input falls back to the EMF adapter-factory
 * behaviour.
 */
package eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.providers;

import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorDeployment;
import eu.sysanor.ide.toolIntegration.kr10kr11kr12.viewPart.util.SysanorRuntimeController;

import java.util.ArrayList;
import java.util.List;

import org.eclipse.emf.common.notify.AdapterFactory;
import org.eclipse.emf.edit.ui.provider.AdapterFactoryContentProvider;

public class PRCContentProvider extends AdapterFactoryContentProvider {
	public PRCContentProvider(AdapterFactory adapterFactory) {
		super(adapterFactory);
	}

	@Override
	public Object[] getElements(Object object) {
		// A list input is taken as the root controllers; the unchecked cast does not check the
		// element types.
		if (object instanceof List<?>)
		{

			@SuppressWarnings("unchecked")
			List<SysanorRuntimeController> elements = (List<SysanorRuntimeController>) object;
			return elements.toArray();
		}
		// A single controller given as input shows its deployments directly as the elements.
		if (object instanceof SysanorRuntimeController)
		{
			return ((SysanorRuntimeController)object).getDeployments().values().toArray();
		}
		return super.getElements(object);
	}

	@Override
	public boolean hasChildren(Object object) {

        if (object instanceof SysanorRuntimeController)
        {
        	if (((SysanorRuntimeController) object).getDeployments().size()>0)
        	{
        		return true;
        	}
        	else
        	{
        		return false;
        	}
        }

        // Deployments always report no children, so the adapter factory is never asked about them.
        if (object instanceof SysanorDeployment)
        {
        	return false;
        }

        return super.hasChildren(object);
	}

	 public Object[] getChildren(Object object)
     {
         if (object instanceof SysanorRuntimeController)
         {
        	 SysanorRuntimeController prc = (SysanorRuntimeController)object;

        	 //Collect all deployments
             ArrayList<Object> assets = new ArrayList<Object>();

             for (SysanorDeployment dep : prc.getDeployments().values())
             {
            	 assets.add(dep);
             }

             //Convert the array list to an array
             return assets.toArray();
         }

         // Anything other than a controller yields null rather than delegating to the superclass.
         return null;
     }

}

/*
 * Sends the first selected workspace file to the provisioner's deployments endpoint as a JSON
 * POST, then refreshes the deployment view. The execute method reads the selection, loads the
 * file's text and hands it to doPostToCreateCSEDeployment. That method builds the URL from three
 * preferences and uses an HTTP proxy only when the system properties name one. It throws on any
 * failure, and execute shows each exception in an error dialog.
 */
package eu.sysanor.ide.toolIntegration.kr08.commandHandlers;

import eu.sysanor.ide.toolIntegration.kr08.viewPart.actions.RefreshAction;
import eu.sysanor.sysanorTool.utils.FileUtils;
import eu.sysanor.sysanorTool.utils.ToolCustomizationUtils;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.InetSocketAddress;
import java.net.Proxy;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;

import org.eclipse.core.commands.AbstractHandler;
import org.eclipse.core.commands.ExecutionEvent;
import org.eclipse.core.commands.ExecutionException;
import org.eclipse.core.resources.IFile;
import org.eclipse.jface.viewers.ISelection;
import org.eclipse.jface.viewers.StructuredSelection;
import org.eclipse.ui.handlers.HandlerUtil;

public class CreateCanarySandBoxDeploymentCommandHandler extends AbstractHandler {
	@Override
	public Object execute(ExecutionEvent event) throws ExecutionException {
		ToolCustomizationUtils.saveWorkbench();
		ISelection selection = HandlerUtil.getCurrentSelection(event);
	    // Only the first selected element is used, so a multi-selection posts one file. A
	    // selection whose first element is not a file does nothing.
	    if (selection instanceof StructuredSelection && ((StructuredSelection)selection).getFirstElement() instanceof IFile) {
			IFile res = (IFile) ((StructuredSelection)selection).getFirstElement();
			String fileContent = FileUtils.getIFileContents(res);
			// Unreadable content ends the command quietly, with no dialog and no request.
			if (fileContent == null) return null;
			try {
				doPostToCreateCSEDeployment(fileContent);
				// Reload and refresh sit after the post in the same try block, so a failed or
				// rejected post leaves the view unchanged and is shown to the user. The view's own
				// refresh leaves a closed view alone.
				new RefreshAction().run();
			} catch (Exception e) {
				e.printStackTrace();
				ToolCustomizationUtils.showErrorDialog("Canary Sandbox Deployment", "The deployment could not be created:\n\n" + e.getMessage());
			}
		}
		return null;
	}
	
	private void doPostToCreateCSEDeployment(String filecontent) throws Exception {
		String protocol = ToolCustomizationUtils.getPreference(this.getClass(), "KR08.protocol");
		String host = ToolCustomizationUtils.getPreference(this.getClass(), "KR08.host");
		String port = ToolCustomizationUtils.getPreference(this.getClass(), "KR08.port");
		URL url = new URL(protocol + "://" + host + ":" + port +  "/deployments/");
	    URLConnection con = null;
	    
	    String proxyHost = System.getProperty("http.proxyHost");
	    String proxyPort = System.getProperty("http.proxyPort");
	    // The proxy is used only when both properties are set. A non-numeric port makes parseInt
	    // throw, and execute reports that in the dialog.
	    if(proxyHost != null && proxyPort != null) {
	        Proxy proxy = new Proxy(Proxy.Type.HTTP, new InetSocketAddress(proxyHost, Integer.parseInt(proxyPort)));
	        con = url.openConnection(proxy);
	    } else { 
	        con = url.openConnection();
	    }
	    
	    // The cast holds only for http and https URLs. Any other protocol saved in the preferences
	    // ends in a ClassCastException, which the dialog shows.
	    HttpURLConnection http = (HttpURLConnection)con;
	    http.setRequestMethod("POST");
	    http.setDoOutput(true);

	    // The length is counted in UTF-8 bytes, not characters, because fixed-length streaming
	    // needs the exact byte count; "é" is one char but two bytes.
	    byte[] out = filecontent.getBytes(StandardCharsets.UTF_8);
	    int length = out.length;

	    // The streaming mode has to be set before connect(), which comes next.
	    http.setFixedLengthStreamingMode(length);
	    http.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
	    http.connect();
	    // Closing the stream finishes the request body before getResponseCode reads the reply.
	    try(OutputStream os = http.getOutputStream()) {
	        os.write(out);
	    }
	    // Any status other than 2xx is a rejected deployment; its body tells why.
	    if (http.getResponseCode() / 100 != 2) {
	        InputStream error = http.getErrorStream();
	        throw new IOException("HTTP " + http.getResponseCode() + (error == null ? "" : ": " + new String(error.readAllBytes(), StandardCharsets.UTF_8)));
	    }
	}
}

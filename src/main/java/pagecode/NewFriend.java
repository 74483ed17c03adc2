package pagecode;

import com.ibm.websphere.sdo.mediator.JDBCMediator;
import com.ibm.websphere.sdo.mediator.exception.MediatorException;
import com.ibm.websphere.sdo.mediator.jdbc.ConnectionWrapper;
import com.ibm.websphere.sdo.mediator.jdbc.ConnectionWrapperFactory;
import com.ibm.websphere.sdo.mediator.jdbc.JDBCMediatorFactory;

import commonj.sdo.DataObject;

/**
 * Page code for the new-friend form. A blank record is built on first access, and the update
 * button writes it to the database through a JDBC mediator.
 */
public class NewFriend extends PageCodeBase {

	//JDBC CONNECTION NAME :
	//FILL IN THIS FIELD IN ORDER TO ESTABLISH THE DATA CONNECTION
	private static final String SDOConnection_name = "MyDBConnection";
	
	private ConnectionWrapper SDOConnectionWrapper;
	
    protected javax.faces.component.html.HtmlInputText textName1;
    protected javax.faces.component.html.HtmlInputText textPhone1;
    protected javax.faces.component.html.HtmlInputText textBirthday1;
    protected javax.faces.component.html.HtmlForm form1;
    protected com.ibm.faces.component.html.HtmlScriptCollector scriptCollector1;
    protected javax.faces.component.html.HtmlMessages messages1;
    protected com.ibm.faces.component.html.HtmlCommandExButton buttonDoNewFriendUpdateAction1;
    protected com.ibm.faces.component.html.HtmlFileupload fileuploadPhoto1;

    
    /**
     * Opens a connection only when none is held. If opening fails, the error is only logged and
     * null is returned, so callers must cope with a null wrapper.
     */
    protected ConnectionWrapper getSDOConnectionWrapper() {
    	if (SDOConnectionWrapper == null) {
    		try {
    		//Connection to the database through SDO mediators (Service Data Object)
    		java.sql.Connection con = com.ibm.websphere.sdo.access.connections.ConnectionManager.createJDBCConnection(SDOConnection_name);
    		SDOConnectionWrapper = ConnectionWrapperFactory.soleInstance.createConnectionWrapper(con);
    		
    		} catch (Throwable e) {
    		logException(e);
    		}
    	}
    	return SDOConnectionWrapper;
    }
    // newFriend DataObject that holds the mediator parameters. Needs to be resolved through resolveParams() before use.
    protected DataObject newFriendParameters;
    protected JDBCMediator newFriendMediator;
    private static final String newFriend_metadataFileName = "/WEB-INF/wdo/newFriend.xml";
    
    // Parameter Binding (leave the arg names array empty if you always want to do a query all)
    protected static final String[] newFriendArgNames = new String[0];
    protected static final String[] newFriendArgValues = new String[0];
    
    // newFriend data graph.
    protected DataObject newFriend;
   
 // Accessor methods for newFriend mediator service.
    public DataObject getNewFriendParameters() {
       // Built lazily from the mediator. If mediator creation failed, this throws and is logged,
       // and null stays cached until a later call succeeds.
       if (newFriendParameters == null) {
          try {
             newFriendParameters = getNewFriendMediator().getParameterDataObject();
          } catch (MediatorException e) {
             logException(e);
          }

       }
       return newFriendParameters;
    }
    
    protected JDBCMediator getNewFriendMediator() {
       if (newFriendMediator == null) {
          try {
             // The mediator is built once from the metadata file and kept. Later calls only attach
             // a fresh connection wrapper, because the action methods detach and close it after
             // every use.
             newFriendMediator = JDBCMediatorFactory.soleInstance.createMediator(getResourceInputStream(newFriend_metadataFileName), getSDOConnectionWrapper());
             initSchema(getRealPath(newFriend_metadataFileName), newFriendMediator.getSchema());
          } catch (Throwable e) {
        	  logException(e);
          }
       } else {
    	  // The wrapper may have been closed and cleared by an earlier action, so the current one
    	  // is fetched or reopened here.
    	  newFriendMediator.setConnectionWrapper(getSDOConnectionWrapper());
       }
       return newFriendMediator;
    }
    
    
    /**
     * Writes the pending record to the database. It returns "success" only if both applying the
     * changes and closing the connection succeed, and "error" otherwise.
     */
    public String doNewFriendUpdateAction() {
       String returnVal = "success";
       try {
    
        
          // getNewFriend() builds a blank record first if none exists, so an update with no prior
          // create still inserts a new row. It runs before the mediator is fetched, because
          // building the record closes and detaches the connection.
          DataObject root = getRootDataObject(getNewFriend());
          getNewFriendMediator().applyChanges(root);
         
       } catch (Throwable e) {
          logException(e);
          returnVal = "error";
       }
       finally{
           try {
                // The connection is closed and the field cleared after every action, so each
                // request opens its own connection. The mediator is then detached so it never
                // holds a closed wrapper.
                if (SDOConnectionWrapper!= null){
        			   SDOConnectionWrapper.getConnection().close();
        			   SDOConnectionWrapper = null;
        		   }
           } catch (Throwable e) {
        		  logException(e);
        		  returnVal = "error";
        	   }
           if(newFriendMediator != null)newFriendMediator.setConnectionWrapper(null);
       }
		
       return returnVal;
    } 
    /**
     * Creates an empty graph holding one new record with a generated key. It always returns ""
     * whether or not creation succeeded, and failures only reach the log.
     */
    public String doNewFriendCreateAction() {
       try {
 
       // The name and value arrays are empty, so no parameters are bound for this mediator.
       resolveParams(getNewFriendParameters(), newFriendArgNames, newFriendArgValues, "newFriend_params_cache");
       DataObject graph = getNewFriendMediator().getEmptyGraph();
       // The 0 picks the graph root's first property, so a new record is added under that list.
       newFriend = graph.createDataObject(0);
        // Fills the key before the record is saved. This calls getNewFriendMediator() again, which
        // reattaches the connection opened above.
        autoGenerateKey(newFriend, getNewFriendMediator(), getRealPath(newFriend_metadataFileName));
       } catch (Throwable e) {
          logException(e);
       }
       finally{
           try {
                if (SDOConnectionWrapper!= null){
        			   SDOConnectionWrapper.getConnection().close();
        			   SDOConnectionWrapper = null;
        		   }
           } catch (Throwable e) {
        		  logException(e);
        	   }
           if(newFriendMediator != null)newFriendMediator.setConnectionWrapper(null);
       }
       
       return "";
    } 

    /**
     * Creates the record on first access. If creation fails it returns null, and the later update
     * then fails and returns "error".
     */
    public DataObject getNewFriend() {
    	if (newFriend == null ){
    		doNewFriendCreateAction();
    	}
          return newFriend;
       }   
    
        
// Component property accessor methods

   /**
    The getter method for the scriptCollector1 property.
    @return the current value of the scriptCollector1 property
    */
   protected com.ibm.faces.component.html.HtmlScriptCollector getScriptCollector1() {
      // Each component is looked up once in the view root by its id and cached. If the id is
      // absent, null is cached and the lookup is retried on the next call.
      if (scriptCollector1 == null) {
         scriptCollector1 = (com.ibm.faces.component.html.HtmlScriptCollector) findComponentInRoot("scriptCollector1");
      }
      return scriptCollector1;
   }

   /**
    The getter method for the form1 property.
    @return the current value of the form1 property
    */
   protected javax.faces.component.html.HtmlForm getForm1() {
      if (form1 == null) {
         form1 = (javax.faces.component.html.HtmlForm) findComponentInRoot("form1");
      }
      return form1;
   }

   /**
    The getter method for the textName1 property.
    @return the current value of the textName1 property
    */
   protected javax.faces.component.html.HtmlInputText getTextName1() {
      if (textName1 == null) {
         textName1 = (javax.faces.component.html.HtmlInputText) findComponentInRoot("textName1");
      }
      return textName1;
   }

   /**
    The getter method for the textPhone1 property.
    @return the current value of the textPhone1 property
    */
   protected javax.faces.component.html.HtmlInputText getTextPhone1() {
      if (textPhone1 == null) {
         textPhone1 = (javax.faces.component.html.HtmlInputText) findComponentInRoot("textPhone1");
      }
      return textPhone1;
   }

   /**
    The getter method for the textBirthday1 property.
    @return the current value of the textBirthday1 property
    */
   protected javax.faces.component.html.HtmlInputText getTextBirthday1() {
      if (textBirthday1 == null) {
         textBirthday1 = (javax.faces.component.html.HtmlInputText) findComponentInRoot("textBirthday1");
      }
      return textBirthday1;
   }


   /**
    The getter method for the messages1 property.
    @return the current value of the messages1 property
    */
   protected javax.faces.component.html.HtmlMessages getMessages1() {
      if (messages1 == null) {
         messages1 = (javax.faces.component.html.HtmlMessages) findComponentInRoot("messages1");
      }
      return messages1;
   }

   /**
    The getter method for the buttonDoNewFriendUpdateAction1 property.
    @return the current value of the buttonDoNewFriendUpdateAction1 property
    */
   protected com.ibm.faces.component.html.HtmlCommandExButton getButtonDoNewFriendUpdateAction1() {
      if (buttonDoNewFriendUpdateAction1 == null) {
         buttonDoNewFriendUpdateAction1 = (com.ibm.faces.component.html.HtmlCommandExButton) findComponentInRoot("buttonDoNewFriendUpdateAction1");
      }
      return buttonDoNewFriendUpdateAction1;
   }


   /**
    The getter method for the fileuploadPhoto1 property.
    @return the current value of the fileuploadPhoto1 property
    */
   protected com.ibm.faces.component.html.HtmlFileupload getFileuploadPhoto1() {
      if (fileuploadPhoto1 == null) {
         fileuploadPhoto1 = (com.ibm.faces.component.html.HtmlFileupload) findComponentInRoot("fileuploadPhoto1");
      }
      return fileuploadPhoto1;
   }

}

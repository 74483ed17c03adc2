package pagecode;

import com.ibm.websphere.sdo.mediator.JDBCMediator;
import com.ibm.websphere.sdo.mediator.exception.MediatorException;
import com.ibm.websphere.sdo.mediator.jdbc.ConnectionWrapper;
import com.ibm.websphere.sdo.mediator.jdbc.ConnectionWrapperFactory;
import com.ibm.websphere.sdo.mediator.jdbc.JDBCMediatorFactory;

import commonj.sdo.DataObject;

/**
    The PageCode of This JSF page.
    <br>
*/
public class UpdateFriend extends PageCodeBase {

	//JDBC CONNECTION NAME :
	//FILL IN THIS FIELD IN ORDER TO ESTABLISH THE DATA CONNECTION
	private static final String SDOConnection_name = "MyDBConnection";
	
	private ConnectionWrapper SDOConnectionWrapper;
	
    protected javax.faces.component.html.HtmlInputText textName1;
    protected javax.faces.component.html.HtmlInputText textPhone1;
    protected javax.faces.component.html.HtmlForm form1;
    protected com.ibm.faces.component.html.HtmlScriptCollector scriptCollector1;
    protected javax.faces.component.html.HtmlOutputText textFriend_id1;
    protected com.ibm.faces.component.html.HtmlCommandExButton buttonDoUpdateFriendUpdateAction1;
    protected com.ibm.faces.component.html.HtmlCommandExButton buttonDoUpdateFriendDeleteAction1;
    protected javax.faces.component.html.HtmlInputText textBirthday1;
    protected com.ibm.faces.component.html.HtmlGraphicImageEx imageExPhoto1;
    protected javax.faces.component.html.HtmlMessages messages1;
    protected com.ibm.faces.component.html.HtmlFileupload fileupload1;
    
    /**
     * Opens a connection only when none is held. If opening fails, the error is only logged and
     * null is returned.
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
    // updateFriend DataObject that holds the mediator parameters. Needs to be resolved through resolveParams() before use.
    protected DataObject updateFriendParameters;
    protected JDBCMediator updateFriendMediator;
    private static final String updateFriend_metadataFileName = "/WEB-INF/wdo/updateFriend.xml";
    
    // Parameter Binding (leave the arg names array empty if you always want to do a query all)
    protected static final String[] updateFriendArgNames = new String[]{"paramFRIEND_ID"};
    protected static final String[] updateFriendArgValues = new String[]{"#{param.FRIEND_ID}"};
    
    // updateFriend data graph.
    protected DataObject updateFriend;
    
 // Accessor methods for updateFriend mediator service.
    public DataObject getUpdateFriendParameters() {
       // Built lazily from the mediator. If building fails, null stays cached and the next call
       // tries again.
       if (updateFriendParameters == null) {
          try {
             updateFriendParameters = getUpdateFriendMediator().getParameterDataObject();
          } catch (MediatorException e) {
             logException(e);
          }

       }
       return updateFriendParameters;
    }
    
    /**
     * The mediator is built once and reused. On later calls only a fresh connection wrapper is
     * attached, because every action closes and detaches the previous one.
     */
    protected JDBCMediator getUpdateFriendMediator() {
       if (updateFriendMediator == null) {
          try {
             updateFriendMediator = JDBCMediatorFactory.soleInstance.createMediator(getResourceInputStream(updateFriend_metadataFileName), getSDOConnectionWrapper());
             initSchema(getRealPath(updateFriend_metadataFileName), updateFriendMediator.getSchema());
          } catch (Throwable e) {
        	  logException(e);
          }
       } else {
    	  updateFriendMediator.setConnectionWrapper(getSDOConnectionWrapper());
       }
       return updateFriendMediator;
    }
    
    
    /**
     * Saves the changes made to the fetched record. It returns "error" if applying the changes or
     * closing the connection throws.
     */
    public String doUpdateFriendUpdateAction() {
       String returnVal = "success";
       try {
    
        
          // getUpdateFriend() fetches the record first when none is loaded, so this works on the
          // first request too. It runs before the mediator is fetched, because the fetch closes
          // and detaches the connection.
          DataObject root = getRootDataObject(getUpdateFriend());
          getUpdateFriendMediator().applyChanges(root);
         
       } catch (Throwable e) {
          logException(e);
          returnVal = "error";
       }
       finally{
           try {
                // Closing here and clearing the field makes the next mediator access open a new
                // connection. The mediator is detached so it keeps no reference to the closed
                // wrapper.
                if (SDOConnectionWrapper!= null){
        			   SDOConnectionWrapper.getConnection().close();
        			   SDOConnectionWrapper = null;
        		   }
           } catch (Throwable e) {
        		  logException(e);
        		  returnVal = "error";
        	   }
           if(updateFriendMediator != null)updateFriendMediator.setConnectionWrapper(null);
       }
		
       return returnVal;
    } 
    /**
     * Deletes the loaded record from the database and returns "success" or "error" the same way
     * the update does.
     */
    public String doUpdateFriendDeleteAction() {
       String returnVal = "success";
       try {
          // The root is taken before delete(), since deleting detaches the record from its
          // container and the root could no longer be reached through it. The deletion is then
          // applied through the root's change summary.
          DataObject root = getRootDataObject(getUpdateFriend());
          getUpdateFriend().delete();
          getUpdateFriendMediator().applyChanges(root);
       } catch (Throwable e) {
          logException(e);
          returnVal = "error";
       }
       finally{
           try {
                if (SDOConnectionWrapper!= null){
        			   SDOConnectionWrapper.getConnection().close();
        			   SDOConnectionWrapper = null;
        		   }
           } catch (Throwable e) {
        		  logException(e);
        		  returnVal = "error";
        	   }
           if(updateFriendMediator != null)updateFriendMediator.setConnectionWrapper(null);
       }
		
       return returnVal;
    } 
    /**
     * Loads the friend chosen by FRIEND_ID into updateFriend. It always returns "", and failures
     * are only logged, leaving updateFriend null.
     */
    public String doUpdateFriendFetchAction() {
       try {
    	   resolveParams(getUpdateFriendParameters(), updateFriendArgNames, updateFriendArgValues, "updateFriend_params_cache");
          // The parameters must be resolved first, or the query would run without the id bound.
          DataObject graph = getUpdateFriendMediator().getGraph(getUpdateFriendParameters());
          // Takes the first row of the root's first list. If no row matches, get(0) throws, the
          // error is logged and the record stays null.
          updateFriend = (DataObject)graph.getList(0).get(0);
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
           if(updateFriendMediator != null)updateFriendMediator.setConnectionWrapper(null);
       }
       
       return "";
    } 

    /**
     * Fetches on first access. If the fetch failed it returns null, so update and delete then fail
     * and return "error".
     */
    public DataObject getUpdateFriend() {
    	if (updateFriend == null ){
    		doUpdateFriendFetchAction();
    	}
          return updateFriend;
       }   
    
        
// Component property accessor methods

   /**
    The getter method for the scriptCollector1 property.
    @return the current value of the scriptCollector1 property
    */
   protected com.ibm.faces.component.html.HtmlScriptCollector getScriptCollector1() {
      // Each component is looked up once in the view root by its id and cached. A missing id
      // leaves null, and the lookup is retried on the next call.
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
    The getter method for the textFriend_id1 property.
    @return the current value of the textFriend_id1 property
    */
   protected javax.faces.component.html.HtmlOutputText getTextFriend_id1() {
      if (textFriend_id1 == null) {
         textFriend_id1 = (javax.faces.component.html.HtmlOutputText) findComponentInRoot("textFriend_id1");
      }
      return textFriend_id1;
   }


   /**
    The getter method for the buttonDoUpdateFriendUpdateAction1 property.
    @return the current value of the buttonDoUpdateFriendUpdateAction1 property
    */
   protected com.ibm.faces.component.html.HtmlCommandExButton getButtonDoUpdateFriendUpdateAction1() {
      if (buttonDoUpdateFriendUpdateAction1 == null) {
         buttonDoUpdateFriendUpdateAction1 = (com.ibm.faces.component.html.HtmlCommandExButton) findComponentInRoot("buttonDoUpdateFriendUpdateAction1");
      }
      return buttonDoUpdateFriendUpdateAction1;
   }


   /**
    The getter method for the buttonDoUpdateFriendDeleteAction1 property.
    @return the current value of the buttonDoUpdateFriendDeleteAction1 property
    */
   protected com.ibm.faces.component.html.HtmlCommandExButton getButtonDoUpdateFriendDeleteAction1() {
      if (buttonDoUpdateFriendDeleteAction1 == null) {
         buttonDoUpdateFriendDeleteAction1 = (com.ibm.faces.component.html.HtmlCommandExButton) findComponentInRoot("buttonDoUpdateFriendDeleteAction1");
      }
      return buttonDoUpdateFriendDeleteAction1;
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
    The getter method for the imageExPhoto1 property.
    @return the current value of the imageExPhoto1 property
    */
   protected com.ibm.faces.component.html.HtmlGraphicImageEx getImageExPhoto1() {
      if (imageExPhoto1 == null) {
         imageExPhoto1 = (com.ibm.faces.component.html.HtmlGraphicImageEx) findComponentInRoot("imageExPhoto1");
      }
      return imageExPhoto1;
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
    The getter method for the fileupload1 property.
    @return the current value of the fileupload1 property
    */
   protected com.ibm.faces.component.html.HtmlFileupload getFileupload1() {
      if (fileupload1 == null) {
         fileupload1 = (com.ibm.faces.component.html.HtmlFileupload) findComponentInRoot("fileupload1");
      }
      return fileupload1;
   }

}

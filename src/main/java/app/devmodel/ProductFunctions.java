/*
 * Looks up product function configs in an object model by function code, scanning the list in
 * order and taking the first entry whose code matches.
 */
package app.devmodel;

import com.ralrevio.sdk.objectModel.api.pojo.DMPObjectModelInfo;
import com.ralrevio.sdk.objectModel.api.pojo.DMPProductConfig;
import com.ralrevio.sdk.objectModel.api.pojo.typeSpec.DMPTypeSpecBool;

public class ProductFunctions {

  /**
   * Returns false when the model or its function list is null; funcCode must be non-null once the
   * list has entries, since equals is called on it.
   */
  public static boolean hasProductFun(DMPObjectModelInfo model, String funcCode) {
	  if (model != null && model.getProductFun() != null) {
		  for (DMPProductConfig config : model.getProductFun()) {
			  if (funcCode.equals(config.getFunCode())) {
				  return true;
			  }
		  }
	  }
	  return false;
  }

  public static DMPProductConfig findProductFun(DMPObjectModelInfo model, String funcCode) {
	  if (model != null && model.getProductFun() != null) {
		  for (DMPProductConfig config : model.getProductFun()) {
			  if (funcCode.equals(config.getFunCode())) {
				  return config;
			  }
		  }
	  }
	  return null;
  }

  /**
   * Any failure, such as a null model or list or a matched spec that is not a DMPTypeSpecBool, is
   * caught and gives null, as does finding no match.
   */
  public static Boolean getBoolDefault(DMPObjectModelInfo model, String funcCode) {
	  try {
		  for (DMPProductConfig config : model.getProductFun()) {
			  if (funcCode.equals(config.getFunCode())) {
				  DMPTypeSpecBool boolSpec = (DMPTypeSpecBool) config.getTypeSpec();
				  return boolSpec.getDefaultValue();
			  }
		  }
	  } catch (Throwable e) {
		  // missing model data or a non-bool spec yields null
	  }

	  return null;
  }
}

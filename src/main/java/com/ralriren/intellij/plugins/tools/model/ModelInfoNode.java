/*
 * Represents one model as a tree node holding its name and type, the fields it keeps and the
 * fields it skips; each kept field may point to a nested component model. toJsonString renders
 * only the kept fields, and the two getAll methods walk the nested models to gather those models
 * and their skipped fields.
 */
package com.ralriren.intellij.plugins.tools.model;

import com.intellij.openapi.util.text.StringUtil;

import java.util.LinkedList;
import java.util.List;

public class ModelInfoNode {

    private String modelName;

    private String modelType;

    private List<FieldInfo> fieldInfos;

    private List<FieldInfo> skipedFields;

    public ModelInfoNode() {
        // Both lists start empty, so appending and toJsonString work before any setter is called.
        fieldInfos = new LinkedList<FieldInfo>();
        skipedFields = new LinkedList<FieldInfo>();
    }

    public String getModelName() {
        return modelName;
    }

    public void setModelName(String modelName) {
        this.modelName = modelName;
    }

    public String getModelType() {
        return modelType;
    }

    public void setModelType(String modelType) {
        this.modelType = modelType;
    }

    public List<FieldInfo> getFieldInfos() {
        return fieldInfos;
    }

    public void setFieldInfos(List<FieldInfo> fieldInfos) {
        this.fieldInfos = fieldInfos;
    }

    public List<FieldInfo> getSkipedFields() {
        return skipedFields;
    }

    public void appendField(FieldInfo fieldInfo) {
        this.fieldInfos.add(fieldInfo);
    }

    public void addSkipedField(FieldInfo fieldInfo) {
        this.skipedFields.add(fieldInfo);
    }

    public String toJsonString() {
        List<String> fInfos = new LinkedList<String>();
        for (FieldInfo fieldInfo : fieldInfos) {
            fInfos.add(fieldInfo.toJsonString());
        }

        // Joins the field fragments with commas inside braces: no fields gives "{}", and two
        // fields give "{a,b}", where a and b are each field's own output.
        return "{" + StringUtil.join(fInfos, ",") + "}";
    }

    /**
     * Collects nested models depth first, each one directly followed by its own descendants; a
     * model reached through two fields is listed twice.
     */
    public List<ModelInfoNode> getAllDepsModels() {
        List<ModelInfoNode> modelInfoNodeList = new LinkedList<ModelInfoNode>();
        for (FieldInfo fieldInfo : fieldInfos) {
            ModelInfoNode modelInfoNode = fieldInfo.getComponentModel();
            if (modelInfoNode != null) {
                modelInfoNodeList.add(modelInfoNode);
                modelInfoNodeList.addAll(modelInfoNode.getAllDepsModels());
            }
        }
        return modelInfoNodeList;
    }

    /**
     * Builds a new list, so neither this node's lists nor any descendant's are changed.
     */
    public List<FieldInfo> getAllSkipedFields() {
        List<FieldInfo> fieldInfos = new LinkedList<FieldInfo>();
        fieldInfos.addAll(skipedFields);

        for (ModelInfoNode node : getAllDepsModels()) {
            fieldInfos.addAll(node.getSkipedFields());
        }
        return fieldInfos;
    }
}

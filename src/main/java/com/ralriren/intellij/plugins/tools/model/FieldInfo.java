package com.ralriren.intellij.plugins.tools.model;

import com.intellij.openapi.util.text.StringUtil;

/**
 * One field of a model; setters return this so calls can be chained.
 */
public class FieldInfo {

    private String fieldName;

    private String comment;

    private String thriftType;

    private FieldType fieldType;

    public FieldInfo() {

    }

    public String getFieldName() {
        return fieldName;
    }

    public FieldInfo setFieldName(String fieldName) {
        this.fieldName = fieldName;
        return this;
    }

    /**
     * Never returns null: a missing comment comes back as "".
     */
    public String getComment() {
        if (comment == null) {
            return "";
        }
        return comment;
    }

    public FieldInfo setComment(String comment) {
        this.comment = comment;
        return this;
    }

    public String getThriftType() {
        return thriftType;
    }

    public FieldInfo setThriftType(String thriftType) {
        this.thriftType = thriftType;
        return this;
    }

    public FieldType getFieldType() {
        return fieldType;
    }

    public FieldInfo setFieldType(FieldType fieldType) {
        this.fieldType = fieldType;
        return this;
    }

    /**
     * create field json string
     * demo json string. "fieldName":"**"
     * demo json string. "fieldName":{}
     * demo json string. "fieldName":["**","**"]
     * demo json string. "fieldName":{ component model json }
     *
     * @return jsonString of field
     */
    public String toJsonString() {
        // Every branch assigns res, so the result is never null; fieldType must be set before the
        // call.
        String res = null;
        //if fieldType is array, create as "fieldName":[...] / "fieldName":["**","**"]
        if (fieldType.isArray()) {
            // create field value by component deep node
            if (fieldType.getDeepComponentNode() != null) {
                res = "\"" + fieldName + "\":[" + fieldType.getDeepComponentNode().toJsonString() + "]";
            } else {
                // Array with no nested model, e.g. fieldName "ids" gives "ids":["**","**"].
                res = "\"" + fieldName + "\":[\"**\",\"**\"]";
            }
        } else if (fieldType.isCollection()) {
            // collections other than list and set become an empty object,
            // list and set are filled by the component deep node if present
            if (!fieldType.getTypeName().equals("list") && !fieldType.getTypeName().equals("set")) {
                // Collections other than list or set, e.g. type "map" with fieldName "m", give
                // "m":{}.
                res = "\"" + fieldName + "\":{}";
            } else {
                if (fieldType.getDeepComponentNode() != null) {
                    res = "\"" + fieldName + "\":[" + fieldType.getDeepComponentNode().toJsonString() + "]";
                } else {
                    res = "\"" + fieldName + "\":[\"**\",\"**\"]";
                }
            }
        } else if (fieldType.getDeepComponentNode() != null) {
            // create field value by component deep node
            res = "\"" + fieldName + "\":" + fieldType.getDeepComponentNode().toJsonString();
        } else {
            res = "\"" + fieldName + "\":\"**\"";
        }
        return res;
    }

    public String getTfString() {
        if (StringUtil.isNotEmpty(fieldType.getComponentTypeName())
                && (fieldType.isArray() || fieldType.isCollection())) {
            if (fieldType.isArray()) {
                // This changes the shared FieldType, so later calls to toJsonString, getFullName
                // and toString see "list" instead of the array type name.
                fieldType.setTypeName("list");
            }
            // E.g. component "i32" and fieldName "ids" give "list<i32> ids".
            return fieldType.getTypeName() + "<" + fieldType.getComponentTypeName() + "> " + fieldName;
        } else {
            return fieldType.getTypeName() + " " + fieldName;
        }
    }

    public ModelInfoNode getComponentModel() {
        return fieldType.getDeepComponentNode();
    }

    /**
     * get field full name contains class info
     * @return a string combined by [class fully qualifiedname] and [typeName] and [fieldName]
     */
    public String getFullName() {
        // currentParentPsiClass must be set; the result looks like "a.b.User[string name]".
        return fieldType.getCurrentParentPsiClass().getQualifiedName() +
                "[" + fieldType.getTypeName() + " " + fieldName + "]";
    }
}

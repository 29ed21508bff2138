/*
 * Describes a field's type for the generator: its type name, optional component type name, array
 * and collection flags, PSI type, enclosing class, component class type and a nested model of the
 * component. Each setter returns this so calls can be chained. FieldInfo reads these values to
 * build JSON and type strings, and can overwrite typeName with "list" for arrays.
 */
package com.ralriren.intellij.plugins.tools.model;

import com.intellij.openapi.util.text.StringUtil;
import com.intellij.psi.PsiClass;
import com.intellij.psi.PsiClassType;
import com.intellij.psi.PsiType;

public class FieldType {

    private String typeName;

    private String componentTypeName;

    /**
     * Both flags start false, so a type counts as a plain value until a caller sets one.
     */
    private boolean array = false;

    private boolean collection = false;

    private PsiType fPsiType;

    // model info of the field's component type, if any
    private ModelInfoNode deepComponentNode;

    private PsiClass currentParentPsiClass;

    private PsiClassType componentClassType;

    public boolean isArray() {
        return array;
    }

    public PsiType getfPsiType() {
        return fPsiType;
    }

    public FieldType setfPsiType(PsiType fPsiType) {
        this.fPsiType = fPsiType;
        return this;
    }

    public FieldType setArray(boolean array) {
        this.array = array;
        return this;
    }

    public boolean isCollection() {
        return collection;
    }

    public FieldType setCollection(boolean collection) {
        this.collection = collection;
        return this;
    }

    public String getTypeName() {
        return typeName;
    }

    public FieldType setTypeName(String typeName) {
        this.typeName = typeName;
        return this;
    }

    public String getComponentTypeName() {
        return componentTypeName;
    }

    public FieldType setComponentTypeName(String componentTypeName) {
        this.componentTypeName = componentTypeName;
        return this;
    }

    public PsiClass getCurrentParentPsiClass() {
        return currentParentPsiClass;
    }

    public FieldType setCurrentParentPsiClass(PsiClass currentParentPsiClass) {
        this.currentParentPsiClass = currentParentPsiClass;
        return this;
    }

    /*for array field, the element class type*/
    public PsiClassType getComponentClassType() {
        return componentClassType;
    }

    public FieldType setComponentClassType(PsiClassType componentClassType) {
        this.componentClassType = componentClassType;
        return this;
    }

    /**
     * Adds the component in angle brackets only when it is non-empty: typeName "list" with
     * componentTypeName "string" gives "list<string>", while a null or empty component gives just
     * "list".
     */
    public String toString() {
        if (StringUtil.isNotEmpty(componentTypeName)) {
            return typeName + "<" + componentTypeName + ">";
        }
        return typeName;
    }

    public ModelInfoNode getDeepComponentNode() {
        return deepComponentNode;
    }

    /**
     * When set, FieldInfo.toJsonString writes this node's JSON as the field value instead of a
     * placeholder, and ModelInfoNode.getAllDepsModels follows it.
     */
    public FieldType setDeepComponentNode(ModelInfoNode deepComponentNode) {
        this.deepComponentNode = deepComponentNode;
        return this;
    }
}

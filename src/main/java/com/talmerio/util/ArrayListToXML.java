/*
 * Builds an XML customer-profile document as a String from four static lists held in CPV_Common:
 * applicant records, addresses, relations and loan details. toXML sends everything through one
 * XmlPull serializer into a StringWriter. It emits a CustomerProfile root with LAF,
 * AddressDetails, Relation and LoanDetails sections in that fixed order. Those lists are shared
 * mutable state, so they must be filled before toXML is called; the method only reads them and
 * does not clear them. Each list element becomes a run of child elements whose text comes straight
 * from the model getters.
 */
package com.talmerio.util;

import android.util.Xml;

import java.io.StringWriter;

import org.xmlpull.v1.XmlSerializer;

/**
 * Holds no state of its own; each toXML call creates its own serializer and writer, so separate
 * calls never share output.
 */
public class ArrayListToXML {
   
    /**
     * Returns the complete document text, or throws a RuntimeException wrapping whatever the
     * serializer or getters threw, so callers see an unchecked failure instead of a partial
     * string. Empty lists still produce their section as an empty element, so a successful result
     * always contains all four section tags.
     */
    public String toXML() {       
   
        XmlSerializer serializer = Xml.newSerializer();
        StringWriter writer = new StringWriter();
        // The stylesheet instruction is written to the writer directly, before setOutput, so it
        // becomes the first text of the result, ahead of the root element. No startDocument call
        // is made, so the serializer adds no XML declaration in front of it.
        writer.write("<?xml-stylesheet type=\"text/xsl\" href=\"cp.xslt\"?>");
   
        try{
        	// Every later serializer call appends to this same StringWriter, which is why the
        	// final writer.toString holds both the stylesheet line and the elements.
        	serializer.setOutput( writer);
           
            // CustomerProfile is opened here and closed only after all four sections, so every
            // section nests inside it.
            serializer.startTag("", "CustomerProfile");
                serializer.startTag("","LAF");
                	// The size check only skips a loop that would not run on an empty list anyway.
                	// The LAF start and end tags are written either way, so an empty list yields
                	// an empty LAF element.
                	if(CPV_Common.CP_LAFarraylist.size()>0){
                		// Each applicant record is written as a flat run of sibling elements
                		// directly under LAF, with no wrapper per record. With two records,
                		// ClientID, Title and the rest appear twice in a row, and the records can
                		// only be told apart by order, each one starting at its ClientID.
                		for(int i=0;i<CPV_Common.CP_LAFarraylist.size();i++)
                		{
            		    	serializer.startTag("","ClientID");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getClientId());
            		    	serializer.endTag("","ClientID");
            		    	
            		    	serializer.startTag("","Title");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getTitle());
            		    	serializer.endTag("","Title");
            		    	
            		    	serializer.startTag("","Name");
            		    	// Name joins first, middle and last names with single spaces, so an
            		    	// empty middle name gives two spaces: first "A", middle "" and last
            		    	// "B" produce "A  B".
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getFirstName()
            		    						+" "+CPV_Common.CP_LAFarraylist.get(i).getMiddleName()+" "
            		    						+CPV_Common.CP_LAFarraylist.get(i).getLastName());
            		    	serializer.endTag("","Name");
            		    	
            		    	serializer.startTag("","FatherName");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getFatherName());
            		    	serializer.endTag("","FatherName");
            		    	
            		    	serializer.startTag("","MotherName");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getMotherName());
            		    	serializer.endTag("","MotherName");
            		    	
            		    	serializer.startTag("","DOB");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getDOB());
            		    	serializer.endTag("","DOB");
            		    	
            		    	// Age and AgeAsOn are written exactly as their getters return them;
            		    	// nothing here derives them from DOB.
            		    	serializer.startTag("","Age");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getAge());
            		    	serializer.endTag("","Age");
            		    	
            		    	serializer.startTag("","AgeAsOn");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getAGeAsOn());
            		    	serializer.endTag("","AgeAsOn");
            		    	
            		    	serializer.startTag("","Gender");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getGender());
            		    	serializer.endTag("","Gender");
            		    	
            		    	serializer.startTag("","MaritalStatus");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getMaritialStatus());
            		    	serializer.endTag("","MaritalStatus");
            		    	
            		    	serializer.startTag("","SpouseName");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getSpouseName());
            		    	serializer.endTag("","SpouseName");
            		    	
            		    	serializer.startTag("","LiteracyLevel");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getLiteracyLevel());
            		    	serializer.endTag("","LiteracyLevel");
            		    	
            		    	serializer.startTag("","Caste");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getCaste());
            		    	serializer.endTag("","Caste");
            		    	
            		    	serializer.startTag("","Religion");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getReligion());
            		    	serializer.endTag("","Religion");
            		    	
            		    	serializer.startTag("","GrossIncome");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getGrossIncome());
            		    	serializer.endTag("","GrossIncome");
            		    	
            		    	serializer.startTag("","FamilyIncome");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getFamilyIncome());
            		    	serializer.endTag("","FamilyIncome");
            		    	
            		    	serializer.startTag("","OtherIncome");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getOtherIncome());
            		    	serializer.endTag("","OtherIncome");
            		    	
            		    	// Each record emits two identity groups, ID1 and ID2, each made of a
            		    	// type, a number and an issue date taken from its own getters.
            		    	serializer.startTag("","ID1Type");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getIDType1());
            		    	serializer.endTag("","ID1Type");
            		    	
            		    	serializer.startTag("","ID1Number");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getID1());
            		    	serializer.endTag("","ID1Number");
            		    	
            		    	serializer.startTag("","ID1IssueDate");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getID1_IssueDate());
            		    	serializer.endTag("","ID1IssueDate");
            		    	
            		    	serializer.startTag("","ID2Type");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getIDType2());
            		    	serializer.endTag("","ID2Type");
            		    	
            		    	serializer.startTag("","ID2Number");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getID2());
            		    	serializer.endTag("","ID2Number");
            		    	
            		    	serializer.startTag("","ID2IssueDate");
            		    	serializer.text(CPV_Common.CP_LAFarraylist.get(i).getID2_IssueDate());
            		    	serializer.endTag("","ID2IssueDate");
                		}
                	}
                	
                serializer.endTag("", "LAF");
                serializer.startTag("","AddressDetails");
	                if(CPV_Common.CP_Addressarraylist.size()>0){
	            		for(int i=0;i<CPV_Common.CP_Addressarraylist.size();i++)
	                    {
			                    	// Unlike LAF, each address is wrapped in its own Address
			                    	// element, so address records are delimited by that tag.
			                    	serializer.startTag("","Address");
			                    	
			                    	serializer.startTag("","AddressType");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getAddressType());
		            		    	serializer.endTag("","AddressType");
		            		    	
		            		    	serializer.startTag("","AddressLine1");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getAddress1());
		            		    	serializer.endTag("","AddressLine1");
		            		    	
		            		    	serializer.startTag("","AddressLine2");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getAddress2());
		            		    	serializer.endTag("","AddressLine2");
		            		    	
		            		    	serializer.startTag("","Landmark");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getLandMark());
		            		    	serializer.endTag("","Landmark");
		            		    	
		            		    	serializer.startTag("","CityId");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getCityID());
		            		    	serializer.endTag("","CityId");
		            		    	
		            		    	serializer.startTag("","City");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getCity());
		            		    	serializer.endTag("","City");
		            		    	
		            		    	serializer.startTag("","Pincode");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getPincode());
		            		    	serializer.endTag("","Pincode");
		            		    	
		            		    	serializer.startTag("","MobileNo");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getMobile());
		            		    	serializer.endTag("","MobileNo");
		            		    	
		            		    	serializer.startTag("","Phone");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getPhone());
		            		    	serializer.endTag("","Phone");
		            		    	
		            		    	// The value from getIsMailAddress is written under the element
		            		    	// name AddressForCommunication.
		            		    	serializer.startTag("","AddressForCommunication");
		            		    	serializer.text(CPV_Common.CP_Addressarraylist.get(i).getIsMailAddress());
		            		    	serializer.endTag("","AddressForCommunication");
		            		    	
			                    serializer.endTag("", "Address");
	                    }
	                }
                serializer.endTag("", "AddressDetails");
                serializer.startTag("","Relation");
                	 if(CPV_Common.CP_Relationarraylist.size()>0){
                		for(int i=0;i<CPV_Common.CP_Relationarraylist.size();i++)
                		{
                			// Each relation gets its own RelationDetails wrapper inside Relation,
                			// so its ClientID, Title and Name sit under a different parent from
                			// the LAF elements of the same names.
                			serializer.startTag("","RelationDetails");
                			
		            		 	serializer.startTag("","RelationType");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getRelationType());
		        		    	serializer.endTag("","RelationType");
		        		    			        		    	
		        		    	serializer.startTag("","ClientID");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getClientId());
		        		    	serializer.endTag("","ClientID");
		        		    	
		        		    	serializer.startTag("","Title");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getTitle());
		        		    	serializer.endTag("","Title");
		        		    	
		        		    	serializer.startTag("","Name");
		        		    	// Unlike the LAF Name, the relation name comes from a single
		        		    	// getter and is written unchanged.
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getName());
		        		    	serializer.endTag("","Name");
		        		    	
		        		    	serializer.startTag("","Gender");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getGender());
		        		    	serializer.endTag("","Gender");
		        		    	
		        		    	serializer.startTag("","DOB");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getDOB());
		        		    	serializer.endTag("","DOB");
		        		    	
		        		    	serializer.startTag("","Age");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getAge());
		        		    	serializer.endTag("","Age");
		        		    	
		        		    	serializer.startTag("","AgeAsOn");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getAgeAsOn());
		        		    	serializer.endTag("","AgeAsOn");
		        		    	
		        		    	serializer.startTag("","Mobile");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getMobile());
		        		    	serializer.endTag("","Mobile");
		        		    	
		        		    	serializer.startTag("","IsNominee");
		        		    	serializer.text(CPV_Common.CP_Relationarraylist.get(i).getIsNominee());
		        		    	serializer.endTag("","IsNominee");
		        		
                			serializer.endTag("","RelationDetails");
                		}
                	}
                serializer.endTag("", "Relation");
                serializer.startTag("","LoanDetails");
	                if(CPV_Common.CP_LoanDetailsarraylist.size()>0){
	            		// Loan entries, like LAF records, are flat siblings under LoanDetails with
	            		// no per-entry wrapper. Each entry contributes seven elements, from
	            		// LoanSchemeID to RepaymentFrequency.
	            		for(int i=0;i<CPV_Common.CP_LoanDetailsarraylist.size();i++)
	                    {
	            		        serializer.startTag("","LoanSchemeID");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getLoanSchemeId());
	            		    	serializer.endTag("","LoanSchemeID");
	            		    	
	            		    	serializer.startTag("","ExpectedLoanAmount");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getExpectedLoanAmount());
	            		    	serializer.endTag("","ExpectedLoanAmount");
	            		    	
	            		    	serializer.startTag("","ExpectedTerm");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getExpectedTerm());
	            		    	serializer.endTag("","ExpectedTerm");
	            		    	
	            		    	serializer.startTag("","RepaymentTerm");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getRepaymentTerm());
	            		    	serializer.endTag("","RepaymentTerm");
	            		    	
	            		    	serializer.startTag("","LoanPurposeCategory");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getLoanPurposeCategory());
	            		    	serializer.endTag("","LoanPurposeCategory");
	            		    	
	            		    	serializer.startTag("","Purpose");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getPurpose());
	            		    	serializer.endTag("","Purpose");
	            		    	
	            		    	serializer.startTag("","RepaymentFrequency");
	            		    	serializer.text(CPV_Common.CP_LoanDetailsarraylist.get(i).getRepaymentFrequency());
	            		    	serializer.endTag("","RepaymentFrequency");
	            		    	
	                    }
	                }
                serializer.endTag("", "LoanDetails");
        
            // Prints the text produced so far to standard output. It runs before CustomerProfile
            // is closed and before endDocument, so the printed text lacks the closing root tag.
            System.out.println(writer.toString());
            
            // The root end tag must come before endDocument, which finishes the output and flushes
            // it to the writer so that toString sees the whole document.
            serializer.endTag("", "CustomerProfile");
            serializer.endDocument();
            return writer.toString();
        }catch (Exception e) {            
            // Any failure, such as a null entry in one of the lists or an IOException from the
            // serializer, is rethrown unchecked with the original exception as its cause.
            throw new RuntimeException(e);           
        }
    }
}

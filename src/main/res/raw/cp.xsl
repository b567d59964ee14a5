<?xml version="1.0" encoding="utf-8"?>
<!-- Customer profile: turns the CustomerProfile document of ArrayListToXML into the HTML page of Customer_Profile_Form.
     WebView.loadData takes the page as it is, so the page holds no "#" and no "%". -->
<xsl:stylesheet version="1.0" xmlns:xsl="http://www.w3.org/1999/XSL/Transform">
    <xsl:output method="html" encoding="utf-8"/>

    <xsl:template match="/CustomerProfile">
        <html>
            <head>
                <style>
                    body { font-family: sans-serif; font-size: 14px; margin: 8px; }
                    h3 { background: navy; color: white; padding: 4px; margin: 12px 0 4px 0; }
                    table { border-collapse: collapse; }
                    td, th { border: 1px solid silver; padding: 3px; text-align: left; vertical-align: top; }
                    th { background: aliceblue; }
                </style>
            </head>
            <body>
                <h3>Applicant</h3>
                <table>
                    <xsl:for-each select="LAF/*">
                        <tr><th><xsl:call-template name="label"/></th><td><xsl:value-of select="."/></td></tr>
                    </xsl:for-each>
                </table>

                <h3>Addresses</h3>
                <table>
                    <tr><th>Type</th><th>Address</th><th>Landmark</th><th>City</th><th>Pincode</th><th>Mobile</th><th>Phone</th><th>Communication</th></tr>
                    <xsl:for-each select="AddressDetails/Address">
                        <tr>
                            <td><xsl:value-of select="AddressType"/></td>
                            <td><xsl:value-of select="AddressLine1"/><xsl:if test="AddressLine2 != ''">, <xsl:value-of select="AddressLine2"/></xsl:if></td>
                            <td><xsl:value-of select="Landmark"/></td>
                            <td><xsl:value-of select="City"/></td>
                            <td><xsl:value-of select="Pincode"/></td>
                            <td><xsl:value-of select="MobileNo"/></td>
                            <td><xsl:value-of select="Phone"/></td>
                            <td><xsl:value-of select="AddressForCommunication"/></td>
                        </tr>
                    </xsl:for-each>
                </table>

                <h3>Relations</h3>
                <table>
                    <tr><th>Relation</th><th>Client ID</th><th>Name</th><th>Gender</th><th>Date of Birth</th><th>Age</th><th>Mobile</th><th>Nominee</th></tr>
                    <xsl:for-each select="Relation/RelationDetails">
                        <tr>
                            <td><xsl:value-of select="RelationType"/></td>
                            <td><xsl:value-of select="ClientID"/></td>
                            <td><xsl:value-of select="Title"/><xsl:text> </xsl:text><xsl:value-of select="Name"/></td>
                            <td><xsl:value-of select="Gender"/></td>
                            <td><xsl:value-of select="DOB"/></td>
                            <td><xsl:value-of select="Age"/></td>
                            <td><xsl:value-of select="Mobile"/></td>
                            <td><xsl:value-of select="IsNominee"/></td>
                        </tr>
                    </xsl:for-each>
                </table>

                <h3>Loan</h3>
                <table>
                    <xsl:for-each select="LoanDetails/*">
                        <tr><th><xsl:call-template name="label"/></th><td><xsl:value-of select="."/></td></tr>
                    </xsl:for-each>
                </table>
            </body>
        </html>
    </xsl:template>

    <!-- The caption of a field of LAF or LoanDetails. -->
    <xsl:template name="label">
        <xsl:variable name="n" select="name()"/>
        <xsl:choose>
            <xsl:when test="$n = 'ClientID'">Client ID</xsl:when>
            <xsl:when test="$n = 'FatherName'">Father's Name</xsl:when>
            <xsl:when test="$n = 'MotherName'">Mother's Name</xsl:when>
            <xsl:when test="$n = 'SpouseName'">Spouse's Name</xsl:when>
            <xsl:when test="$n = 'DOB'">Date of Birth</xsl:when>
            <xsl:when test="$n = 'AgeAsOn'">Age as on</xsl:when>
            <xsl:when test="$n = 'MaritalStatus'">Marital Status</xsl:when>
            <xsl:when test="$n = 'LiteracyLevel'">Literacy Level</xsl:when>
            <xsl:when test="$n = 'GrossIncome'">Gross Income</xsl:when>
            <xsl:when test="$n = 'FamilyIncome'">Family Income</xsl:when>
            <xsl:when test="$n = 'OtherIncome'">Other Income</xsl:when>
            <xsl:when test="$n = 'ID1Type'">ID 1 Type</xsl:when>
            <xsl:when test="$n = 'ID1Number'">ID 1 Number</xsl:when>
            <xsl:when test="$n = 'ID1IssueDate'">ID 1 Issue Date</xsl:when>
            <xsl:when test="$n = 'ID2Type'">ID 2 Type</xsl:when>
            <xsl:when test="$n = 'ID2Number'">ID 2 Number</xsl:when>
            <xsl:when test="$n = 'ID2IssueDate'">ID 2 Issue Date</xsl:when>
            <xsl:when test="$n = 'LoanSchemeID'">Loan Scheme</xsl:when>
            <xsl:when test="$n = 'ExpectedLoanAmount'">Expected Loan Amount</xsl:when>
            <xsl:when test="$n = 'ExpectedTerm'">Expected Term</xsl:when>
            <xsl:when test="$n = 'RepaymentTerm'">Repayment Term</xsl:when>
            <xsl:when test="$n = 'LoanPurposeCategory'">Purpose Category</xsl:when>
            <xsl:when test="$n = 'RepaymentFrequency'">Repayment Frequency</xsl:when>
            <xsl:otherwise><xsl:value-of select="$n"/></xsl:otherwise>
        </xsl:choose>
    </xsl:template>
</xsl:stylesheet>
